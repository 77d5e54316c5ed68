package app.ui.layout

import androidx.compose.foundation.layout.PaddingValues
import app.markdown.ByteBufferUtils
import app.ui.render.getContentPadding
import catalog.model.UIStructure

/**
 * A pager's content padding from its "contentPadding" property (16 dp sides and 12 dp bottom by
 * default; 48 dp top inside a tab screen, else 12).
 */
fun pagerContentPadding(structure: UIStructure, inTabScreen: Boolean?): PaddingValues =
    ByteBufferUtils.readPaddingWithTop(structure.getContentPadding(), inTabScreen, true)
