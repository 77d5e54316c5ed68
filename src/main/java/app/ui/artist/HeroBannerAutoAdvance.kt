package app.ui.artist

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class HeroBannerAutoAdvance(val delayMillis: Long, val pageIndex: Int, val pageState: MutableState<Int>) {

    /**
     * delay is cancellable, so a cancelled coroutine never changes the page.
     */
    suspend fun advance() {
        delay(delayMillis)
        changePage(pageIndex, pageState, 1)
    }
}

/** Shows the page [step] pages away from [pageIndex] (1 = next, -1 = previous). */
fun changePage(pageIndex: Int, pageState: MutableState<Int>, step: Int) {
    pageState.value = pageIndex + step
}
