/*
 * Works out which language the app should use and applies it, reporting back to the given
 * collector. The starting value is the API service's default. A defaultLanguage from the config's
 * "languages" substructure replaces it, and a saved translateLanguage preference replaces that, so
 * the user's choice wins. When the substructure lists availableLanguages, they are parsed and
 * saved before the language is set.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import app.domain.ArticleDto as Article
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import languages.LanguageRepository
import preferences.readPreference

class CollectLanguagesConfig(
    private val store: AppDependencies,
    private val config: Article,
    private val appState: AppStore,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        var language = store.apiService.defaultLanguage
        val languagesArticle =
            config.substructures.firstOrNull { it.data["title"] == "languages" }
        // The lookup and the cast both give null when there is no languages substructure or no
        // customProperties entry, and then all config handling is skipped.
        val customProperties = languagesArticle?.data?.get("customProperties") as Map<*, *>?
        if (customProperties != null) {
            val defaultLanguage = customProperties["defaultLanguage"]
            if (defaultLanguage != null) {
                language = defaultLanguage as String
            }
            val availableLanguages = customProperties["availableLanguages"]
            if (availableLanguages != null) {
                // The value must be a string that holds a JSON object; otherwise the cast or
                // jsonObject throws.
                val languagesJson = Json.parseToJsonElement(availableLanguages as String).jsonObject
                val application = store.application
                val apiService = store.apiService
                val settings = store.settings
                // collect() waits for the save to finish before the language is chosen.
                LanguageRepository(AppGraph.getAssetRepository(application, apiService, settings))
                    .saveAvailableLanguages(languagesJson)
                    .collect()
            }
        }
        // A language chosen by the user overrides the configured default
        val translateLanguage = readPreference(store.application, "translateLanguage")
        if (translateLanguage != null) {
            language = translateLanguage
        }
        val selectedLanguage = language
        // Each value that SetDefaultLanguageAction emits is forwarded as true, whatever that value
        // was.
        flow<Boolean> { SetDefaultLanguageAction(appState, selectedLanguage)(store, this) }
            .collect { collector.emit(true) }
    }
}
