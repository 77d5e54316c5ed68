/*
 * Suspends while the pager animates to the stored page, ending with zero offset so the page lands
 * fully aligned.
 */
package ui.dialogs

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class DismissCoroutine(val pagerState: PagerState, val page: Int): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page = page, pageOffset = 0.0f)
    }
}
