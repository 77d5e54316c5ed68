package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import util.asJsonObjectOrNull as objectOrNull
import util.toVerticalArrangement

/** [element] as a JSON object; null when it is not one. */
fun asJsonObjectOrNull(element: JsonElement): JsonObject? = element.objectOrNull()

/** A column's vertical arrangement from {"type", "space"} (see toVerticalArrangement); Top when there is none. */
fun verticalArrangementOf(spec: JsonObject?): Arrangement.Vertical = spec.toVerticalArrangement()

/**
 * A row's horizontal arrangement from {"type": Start|End|Center|SpaceBetween|SpaceAround|
 * SpaceEvenly|spacedBy, "space": dp}; Start when there is none.
 */
fun horizontalArrangementOf(spec: JsonObject?): Arrangement.Horizontal {
    val space = (spec?.get("space")?.takeIf { it.isJsonPrimitive }?.asFloat ?: 0f).dp
    return when (spec?.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
        "End" -> Arrangement.End
        "Center" -> Arrangement.Center
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        "spacedBy" -> Arrangement.spacedBy(space)
        else -> Arrangement.Start
    }
}
