/*
 * Screen state held by HomeStore; defaults to loading with no structure.
 */
package app.home

import app.domain.ArticleDto as Article

data class HomeState(
  val isLoading: Boolean = true,
  val structure: Article? = null,
)
