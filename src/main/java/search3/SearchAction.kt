/*
 * Actions a search store handles: load results for a query, or load them with rating filters.
 */
package search3

sealed class SearchAction {
    data class LoadSearchResults(
        val query: String
    ) : SearchAction()

    data class FilterSearchResults(
        val query: String,
        val filters: Map<String, Int?>
    ) : SearchAction()
}
