/*
 * Immutable search screen snapshot: loading flag, fetched result, last query and a query-change
 * flag.
 */
package search3

import app.domain.ArticleDto as Article

data class SearchResultsState(
    val isLoading: Boolean = false,
    val structure: Article? = null,
    val submittedQuery: String? = null,
    val newQuery: Boolean = false
)
