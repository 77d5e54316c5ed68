package util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** This element as a JSON object; null when it is not one. */
fun JsonElement.asJsonObjectOrNull(): JsonObject? = if (isJsonObject) asJsonObject else null

/**
 * A column's vertical arrangement from {"type": Top|Bottom|Center|SpaceBetween|SpaceAround|
 * SpaceEvenly|spacedBy, "space": dp}; Top when there is none.
 */
fun JsonObject?.toVerticalArrangement(): Arrangement.Vertical {
    val space = (this?.get("space")?.takeIf { it.isJsonPrimitive }?.asFloat ?: 0f).dp
    return when (this?.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
        "Bottom" -> Arrangement.Bottom
        "Center" -> Arrangement.Center
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        "spacedBy" -> Arrangement.spacedBy(space)
        else -> Arrangement.Top
    }
}
