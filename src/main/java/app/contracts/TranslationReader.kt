package app.contracts

import android.content.Context
import android.content.res.Configuration
import kotlinx.serialization.json.JsonObject

/**
 * The app's translations: the languages on offer, the one selected, the text for a key, and the
 * locale switch when the user picks another language.
 */
interface TranslationReader {
    var selectedLanguage: String?
    val languages: JsonObject?
    val languageName: String

    fun translate(key: String): String

    fun setLocale(context: Context, configuration: Configuration, selectedLanguage: String)
}
