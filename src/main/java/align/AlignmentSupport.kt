package align

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.gson.JsonObject

/** Places a child inside the space its parent gives it, from a structure's alignment spec. */
object AlignmentSupport {

    /**
     * "vertical" (Top, CenterVertically, Bottom) and "horizontal" (Start, CenterHorizontally, End)
     * of [spec]; a missing or unknown value leaves that axis as it is.
     */
    fun modifierFor(spec: JsonObject?): Modifier {
        var modifier: Modifier = Modifier
        val vertical = spec?.get("vertical")?.takeIf { it.isJsonPrimitive }?.asString
        when (vertical) {
            "Top" -> Alignment.Top
            "CenterVertically", "Center" -> Alignment.CenterVertically
            "Bottom" -> Alignment.Bottom
            else -> null
        }?.let { modifier = modifier.wrapContentHeight(it) }
        val horizontal = spec?.get("horizontal")?.takeIf { it.isJsonPrimitive }?.asString
        when (horizontal) {
            "Start" -> Alignment.Start
            "CenterHorizontally", "Center" -> Alignment.CenterHorizontally
            "End" -> Alignment.End
            else -> null
        }?.let { modifier = modifier.wrapContentWidth(it) }
        return modifier
    }
}
