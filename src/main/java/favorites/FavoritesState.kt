/*
 * Favorites screen state, which starts out loading with no article structure.
 */
package favorites

import app.domain.ArticleDto as Article

data class FavoritesState(
    val isLoading: Boolean = true,
    val structure: Article? = null,
)
