/*
 * Two load requests, each carrying a structure name and an optional parameter map; neither variant
 * adds further fields.
 */
package app.generic

// Запросы на загрузку структуры
sealed class LoadRequest {
    data class LoadStructure(
        val structure: String,
        val params: Map<String, Any>?
    ) : LoadRequest()

    data class LoadStructureForSubscriptionPackage(
        val structure: String,
        val params: Map<String, Any>?
    ) : LoadRequest()
}
