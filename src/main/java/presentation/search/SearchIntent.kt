/*
 * Lists the actions a search screen can send to its store: editing, clearing and submitting the
 * query, reporting a submission outcome, and selecting an article to open, show options for, or
 * record as a recent search.
 */
package presentation.search

import kotlinx.serialization.json.JsonObject as Article

sealed class SearchIntent {

    object ClearQuery : SearchIntent()

    data class ChangeQuery(
        val query: String?,
    ) : SearchIntent()

    object ClearSubmittedQuery : SearchIntent()

    object SubmitQuery : SearchIntent()

    data class SubmitQuerySuccess(val makeNull: Boolean) : SearchIntent()

    data class OpenSearchItem(val article: Article) : SearchIntent()

    data class OpenItemOptions(val article: Article) : SearchIntent()

    data class AddToRecentSearch(val article: Article) : SearchIntent()
}
