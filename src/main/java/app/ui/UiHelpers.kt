package app.ui

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import actions.BaseAction
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Helpers shared by the structure composables. */
object UiHelpers {

    /**
     * Chains the structure's "modifier" spec onto [modifier], one entry after another in the
     * spec's order: "padding" (a number for every side, or an object of start/top/end/bottom),
     * "width", "height" (dp), and "fillMaxWidth", "fillMaxHeight", "fillMaxSize" (true, or a
     * fraction). A null spec or an unknown key leaves the modifier as it is.
     */
    fun applyModifierList(modifier: Modifier, spec: JsonObject?): Modifier =
        spec?.entrySet()?.fold(modifier) { chained, (key, value) -> chained.applyEntry(key, value) } ?: modifier

    /**
     * Opens the graph's "ErrorScreen" destination with [retry] under "data" (the action that tries
     * again), as ActionHandler opens it; a graph without that destination shows nothing.
     */
    fun navigateToErrorScreen(navController: NavController, retry: BaseAction) {
        val destinationId = navController.findDestination("ErrorScreen")?.id ?: return
        navController.navigate(destinationId, Bundle().apply { putSerializable("data", retry) })
    }

    /** A painter that loads [request]; what it shows while loading or on failure is set in the request. */
    @Composable
    fun rememberDefaultState(request: ImageRequest): Painter = rememberAsyncImagePainter(request)

    private fun Modifier.applyEntry(key: String, value: JsonElement): Modifier = when (key) {
        "padding" -> if (value.isJsonObject) {
            val sides = value.asJsonObject
            fun side(name: String) = sides.get(name)?.asFloat ?: 0f
            padding(side("start").dp, side("top").dp, side("end").dp, side("bottom").dp)
        } else padding(value.asFloat.dp)
        "width" -> width(value.asFloat.dp)
        "height" -> height(value.asFloat.dp)
        "fillMaxWidth" -> fraction(value)?.let { fillMaxWidth(it) } ?: this
        "fillMaxHeight" -> fraction(value)?.let { fillMaxHeight(it) } ?: this
        "fillMaxSize" -> fraction(value)?.let { fillMaxSize(it) } ?: this
        else -> this
    }

    /** true gives the whole size, false none of the fill, a number that fraction. */
    private fun fraction(value: JsonElement): Float? =
        if (value.isJsonPrimitive && value.asJsonPrimitive.isBoolean) 1f.takeIf { value.asBoolean } else value.asFloat
}

/** Extension form of [UiHelpers.applyModifierList], for callers that chain it on a modifier. */
fun Modifier.applyModifierList(spec: JsonObject?): Modifier = UiHelpers.applyModifierList(this, spec)
