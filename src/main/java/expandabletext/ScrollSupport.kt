package expandabletext

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Scrolling helpers of the structure layouts. */
object ScrollSupport {
    /** [modifier] made to scroll horizontally with [state]. */
    fun horizontalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.horizontalScroll(state)

    /** A remembered scroll state that starts at [initial] px. */
    @Composable
    fun rememberScrollState(initial: Int): ScrollState = androidx.compose.foundation.rememberScrollState(initial)
}
