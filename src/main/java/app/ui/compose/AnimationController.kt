package app.ui.compose

import cb.j_2

/**
 * Plain value holder whose equality compares pagerState, listState and currentPage.
 */
data class AnimationController(
    val pagerState: j_2,
    val listState: kotlin.Any?,
    val currentPage: kotlin.Int
)
