/*
 * Suspends for autoSlideMs, then hands pageCount, the shared currentPage state and a step of +1 to
 * shiftCarouselIndex, once per invocation.
 */
package app.games.herobanner

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

class CarouselAutoAdvance(
    private val autoSlideMs: Long,
    private val pageCount: Int,
    private val currentPage: MutableState<Int>,
    ) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // If the calling coroutine is cancelled during this wait, the shift below never runs.
        delay(autoSlideMs)
        shiftCarouselIndex(pageCount, currentPage, +1)
    }
}
