/*
 * Animates the pager forward one page from its current page.
 */
package app.ui.compose

import com.google.accompanist.pager.PagerState

suspend fun AutoScrollJob(pagerState: PagerState) {
    val next = (pagerState.currentPage + 1)
    pagerState.animateScrollToPage(next, 0f)
}
