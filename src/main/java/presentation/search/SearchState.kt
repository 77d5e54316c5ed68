/*
 * Search screen state: the text being typed and the last submitted query.
 */
package presentation.search

data class SearchState(
    val queryInput: String? = null,
    val submittedQuery: String? = null,
)
