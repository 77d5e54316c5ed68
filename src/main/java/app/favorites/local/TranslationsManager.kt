/*
 * Serves translated strings by walking a JSON tree with dot-separated keys, and reports the
 * available languages and the name of the selected one. Three coroutines started in init each
 * collect one source and overwrite translationTree, languages or selectedLanguage on every
 * emission, so each of these stays null until its first emission arrives. translate reads whatever
 * tree is current and falls back to the key itself, while setLocale separately applies a locale to
 * the Android configuration.
 */
package app.favorites.local

import android.content.Context
import android.content.res.Configuration
import app.contracts.TranslationReader
import app.connector.launchWithConnector
import app.di2.AppGraph
import app.errors.TranslationException
import app.translations.TranslationsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Locale

class TranslationsManager(coroutineScope: CoroutineScope): TranslationReader {
    override var selectedLanguage: String? = null

    private var translationTree: JsonElement? = null

    /**
     * Descends one key part per level, so for parts ["menu", "title"] it reads
     * node["menu"]["title"]. At the end a primitive yields its content and an array yields its
     * JSON text, while a missing key or null node yields null.
     */
    private fun findTranslation(index: Int, parts: List<String>, node: JsonElement?): String? {
        if (index == parts.size) {
            try {
                return if (node == null) null else node.jsonPrimitive.content
            } catch (e: Throwable) {
                // Arrays have no primitive content, their JSON text is used instead
                try {
                    if (node is JsonArray) return node.toString()
                } catch (e2: Exception) {
                    throw TranslationException()
                }
            }
        }

        val key = parts[index]
        if (node == null || !node.jsonObject.containsKey(key)) return null
        return findTranslation(index + 1, parts, node.jsonObject[key])
    }

    override var languages: JsonObject? = null
        private set

    /**
     * Finds the entry whose key equals selectedLanguage and decodes its value as a string, or
     * gives "English (EN)" when languages is null or no entry matches.
     */
    override val languageName: String
        get() = languages?.entries
            ?.firstNotNullOfOrNull { (id, title) ->
                if (selectedLanguage == id) Json.decodeFromJsonElement<String>(title).toString() else null
            } ?: "English (EN)"


    override fun translate(key: String): String {
        val parts = key.split('.')

        // Any exception during lookup, and any null result, returns the key unchanged, so the raw
        // key shows both for untranslated keys and before the tree has loaded.
        return runCatching {
            findTranslation(
                index = 0,
                parts = parts,
                node = translationTree)
                ?:key

        }.getOrDefault(key)
    }

    /**
     * The selectedLanguage parameter shadows the property, which stays unchanged here and is
     * updated only by the language collector in init.
     */
    override fun setLocale(
        context: Context,
        configuration: Configuration,
        selectedLanguage: String
    ) {
        val locale = Locale(selectedLanguage)
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    init {
        // Keep translations, available languages and the selected language in sync with their sources
        coroutineScope.launchWithConnector { connector ->
            TranslationsUseCase(
                AppGraph.getAssetRepository(connector.application, connector.projectDetails, connector.settings)
            )().collect {
                translationTree = Json.parseToJsonElement(it)
            }
        }
        coroutineScope.launchWithConnector { connector ->
            AppGraph.createAssetSource(connector.application, connector.projectDetails, connector.settings)().collect {
                languages = it
            }
        }
        coroutineScope.launchWithConnector { connector ->
            AppGraph.createAssetStore(connector.application, connector.projectDetails, connector.settings)
                .getLanguage().collect {
                selectedLanguage = it
            }
        }
    }
}
