/*
 * Parses `data` as JSON into a map and shows an optional action bar with a back button, the
 * localized title and actions. It then hands the body to whatever renderer the view configuration
 * resolves for a "generic-structure" `UIStructure`, passing it the inner `structure` map. The
 * helpers at the end read nested keys and turn a missing key or a wrong type into an empty map or
 * an empty string.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import actions.BackAction
import ui.ColumnScope
import app.loading.ClickAction
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.LocalViewConfiguration
import app.ui.localized
import catalog.model.UIStructure
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Collections

@Composable
fun StructureScreen(
    modifier: Modifier = Modifier,
    data: Any? = null,
    onEvent: ((ColumnScope) -> Unit)? = null
) {
    val palette = LocalColorPalette.current
    // Nothing is shown unless the data is a JSON object string
    @Suppress("UNCHECKED_CAST")
    val structure = Gson().fromJson(data as? String, Map::class.java) as? Map<String, Any?> ?: return
    Column {
        // A missing or non-Boolean `showActionBar` makes the cast throw, which is caught, so the
        // bar is shown by default.
        val showTopBar = try { getParams(structure)["showActionBar"] as Boolean } catch (t: Throwable) { true }
        if (showTopBar) {
            // Unlike `showActionBar`, a missing key yields false here. `get` returns null,
            // `toString()` gives "null", and `parseBoolean` returns false, so the button is
            // hidden.
            val showButtonActionBar = try {
                java.lang.Boolean.parseBoolean(getParams(structure)["showButtonActionBar"].toString())
            } catch (t: Throwable) {
                true
            }
            // The back button sends a `BackAction` through `onEvent`; if `onEvent` is null,
            // pressing it does nothing.
            ActionBar(
                showButton = showButtonActionBar,
                navigationIcon = {
                    val onBack = remember(onEvent) { { onEvent?.invoke(BackAction()) } }
                    BackButton(onBack)
                },
                title = {
                    AppText(
                        localized(structure.getTitle()),
                        Modifier.padding(start = 5.dp),
                        style = LocalTypography.current.h2.copy(
                            color = palette.titleText,
                            textAlign = TextAlign.Center
                        )
                    )
                },
                actions = { ActionBarActions(onEvent) }
            )
        }

        // The lookup key is a placeholder structure with an empty `JsonObject`. If there is no
        // view configuration or no resolver for it, nothing is drawn below the bar. A null
        // `onEvent` is replaced by a no-op.
        LocalViewConfiguration.current?.resolve(UIStructure(JsonObject(), "generic-structure"))
            ?.invoke(modifier, getStructure(structure), onEvent ?: {})
    }
}

/**
 * `params` is read from inside `structure`, not from the top level. A missing or non-map value at
 * either level gives an empty map.
 */
fun getParams(data: Map<String, Any?>) = try { getStructure(data)["params"] as Map<*, *> } catch (t: Throwable) { Collections.emptyMap<String, Any>() }
fun getStructure(data: Map<String, Any?>) = try { data["structure"] as Map<*, *> } catch (t: Throwable) { Collections.emptyMap<String, Any>() }
/**
 * The title is read from the top-level map; a missing or non-string value gives "".
 */
fun Map<String, Any?>.getTitle() = try { this["title"] as String } catch (t: Throwable) { "" }
