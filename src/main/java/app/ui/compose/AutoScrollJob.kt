package app.ui.compose

import cb.j_2

suspend fun AutoScrollJob(pagerState: j_2) {
    // One more than g(), e.g. 4 gives 5, passed to d with a 0f offset.
    val next = (pagerState.g() + 1)
    pagerState.d(next, 0f)
}
