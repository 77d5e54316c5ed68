/*
 * Collects a languages store whose emissions are JSON maps from language codes to display names.
 * For each map, it collects a local store's emitted language codes and publishes a copy of the
 * captured state with the matching name and the map's size. The inner collect runs inside the
 * outer emit, so that emit does not return until the inner flow finishes.
 */
package profile

import app.di.AppDependencies
import app.di2.AppGraph
import app.di.getApplication
import app.di.getSettings
import app.structure.getApiService
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

internal class UpdateLanguageTextLambda(
    private val state: ProfileState,
    private val onState: (ProfileState) -> Unit
) {
    suspend operator fun invoke(deps: AppDependencies) {
        AppGraph.createLanguagesStore(deps.getApplication(), deps.getSettings(), deps.getApiService())
            .observe()
            .collect(LanguageMapCollector(deps, state, onState))
    }

    // Maps the selected language code to its display name from the available languages
    private class LanguageMapCollector(
        private val deps: AppDependencies,
        private val state: ProfileState,
        private val onState: (ProfileState) -> Unit
    ) : FlowCollector<JsonObject?> {
        override suspend fun emit(value: JsonObject?) {
            // A map with 3 entries gives 3, and a null map counts as 1.
            val availableCount = value?.size ?: 1
            AppGraph.createLocalStore(deps.getApplication(), deps.getSettings(), deps.getApiService()).observe().collect(
                object : FlowCollector<String> {
                    override suspend fun emit(text: String) {
                        // The entry's value is decoded as a JSON string; for example, code "fr"
                        // with {"fr":"Français"} gives "Français", while a null map or a missing
                        // code gives "English (EN)".
                        val label = value?.entries?.find { it.key == text }?.value?.let { Json.decodeFromJsonElement<String>(it).toString() } ?: "English (EN)"
                        // Each emission copies the original captured state, so earlier emissions'
                        // labels are not carried forward.
                        onState(state.copy(appLanguageText = label, availableLanguagesCount = availableCount))
                    }
                }
            )
        }
    }
}
