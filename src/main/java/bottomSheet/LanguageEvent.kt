/*
 * Event the store sends after translations for a language arrive.
 */
package bottomSheet

sealed class LanguageEvent {
    data class LanguageChanged(val language: String) : LanguageEvent()
}
