package search.model

import app.domain.ArticleDto

/** The search suggestions screen: the loaded structure for [query], or loading / nothing found. */
data class SearchState(
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
    val content: ArticleDto? = null,
    val query: String = "",
)
