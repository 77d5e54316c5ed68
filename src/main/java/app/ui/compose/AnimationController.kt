/*
 * Bundles pager state, an untyped list state and the current page.
 */
package app.ui.compose

import com.google.accompanist.pager.PagerState

data class AnimationController(
    val pagerState: PagerState,
    val listState: kotlin.Any?,
    val currentPage: kotlin.Int
)
