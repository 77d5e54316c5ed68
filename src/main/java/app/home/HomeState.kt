package app.home

import content.Article

/**
 * These defaults are the store's initial state: loading, with no structure yet.
 */
data class HomeState(
  val isLoading: Boolean = true,
  val structure: Article? = null,
)
