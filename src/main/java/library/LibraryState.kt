/*
 * Library screen state: whether loading, and the loaded article structure if any.
 */
package library

import app.domain.ArticleDto as Article

data class LibraryState(
    val isLoading: Boolean = true,
    val structure: Article? = null
)
