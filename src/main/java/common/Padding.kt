package common

import androidx.compose.foundation.layout.PaddingValues
import app.markdown.ByteBufferUtils
import app.ui.render.getCustomProperties
import catalog.model.UIStructure

/** The structure's padding (customProperties.padding, see ByteBufferUtils.readPaddingWithTop), on all sides. */
fun UIStructure.readPaddingFromStructure(inTabScreen: Boolean?): PaddingValues =
    ByteBufferUtils.readPaddingWithTop(
        runCatching { getCustomProperties()?.get("padding")?.asJsonObject }.getOrNull(),
        inTabScreen,
        true
    )
