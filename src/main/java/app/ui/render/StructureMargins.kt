package app.ui.render

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import catalog.model.UIStructure
import com.google.gson.JsonObject

/** The structure's settings (its customProperties). */
fun UIStructure.config(): JsonObject? = getCustomProperties()

/** The space around the structure: customProperties.margin's start, top, end and bottom in dp, 0 when not set. */
fun UIStructure.layoutMargin(): PaddingValues {
    val margin = runCatching { getCustomProperties()?.get("margin")?.asJsonObject }.getOrNull()
    val side = { key: String -> runCatching { margin?.get(key)?.asInt }.getOrNull() ?: 0 }
    return PaddingValues(side("start").dp, side("top").dp, side("end").dp, side("bottom").dp)
}
