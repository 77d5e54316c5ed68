package app.translate

/** Fetches the translation texts of a locale as JSON text (TranslationService). */
interface Translator {
    suspend fun fetchTranslations(locale: String): String
}
