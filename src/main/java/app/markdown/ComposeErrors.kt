package app.markdown

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import app.ui.ThemeColor
import catalog.model.UIStructure
import common.readPaddingFromStructure

/** Layout values the banner templates read from a structure. */
object ComposeErrors {
    /** The structure's padding (see common.readPaddingFromStructure). */
    fun contentPadding(structure: UIStructure, inTabScreen: Boolean?): PaddingValues =
        structure.readPaddingFromStructure(inTabScreen)

    /** The colour of a hex string (see ThemeColor.parse). */
    fun parseColor(hex: String): Color = ThemeColor.parse(hex)
}
