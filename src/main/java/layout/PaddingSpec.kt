package layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject

/** Padding from a spacing spec {start, top, end, bottom} in dp; a missing side is 0. */
fun JsonObject?.toPaddingValues(): PaddingValues {
    fun side(name: String) = (this?.get(name)?.takeIf { it.isJsonPrimitive }?.asFloat ?: 0f).dp
    return PaddingValues(side("start"), side("top"), side("end"), side("bottom"))
}
