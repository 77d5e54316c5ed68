/*
 * Click handler that asks shiftCarouselIndex to move the shared currentPage state by +1 over
 * pageCount pages.
 */
package app.games.herobanner

import androidx.compose.runtime.MutableState

class CarouselNext(
    private val pageCount: Int,
    private val currentPage: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        shiftCarouselIndex(pageCount, currentPage, +1)
    }
}
