package app.games.herobanner

import androidx.compose.runtime.MutableState

/**
 * Moves the carousel index by step, wrapping around at both ends of pageCount.
 */
fun shiftCarouselIndex(pageCount: Int, currentPage: MutableState<Int>, step: Int) {
    if (pageCount <= 0) return
    currentPage.value = Math.floorMod(currentPage.value + step, pageCount)
}
