package catalog.model

import nu.a_2
import u0.h_2

/**
 * Sealed, so a when expression over slots must handle all four cases.
 */
sealed class ScreenSlot {
    object Hidden : ScreenSlot()
    object Empty : ScreenSlot()
    object Loading : ScreenSlot()
    class Composable(val content: @androidx.compose.runtime.Composable (h_2, Any?, (a_2) -> Unit) -> Unit) : ScreenSlot()
}
