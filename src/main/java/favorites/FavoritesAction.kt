/*
 * Actions for the favorites store: load a named structure with retrieval options, or open one.
 */
package favorites

sealed class FavoritesAction {
    data class LoadContent(
        val structureName: String,
        val retrievalOptions: Map<String, Any> = mutableMapOf<String, Any>(),
    ) : FavoritesAction()
    data class OpenGenericStructure(val data: Any) : FavoritesAction()
}
