/*
 * Gives the states a screen slot can take, so a when over a slot must cover all four.
 */
package catalog.model

import ui.ColumnScope
import androidx.compose.ui.Modifier

sealed class ScreenSlot {
    object Hidden : ScreenSlot()
    object Empty : ScreenSlot()
    object Loading : ScreenSlot()
    /**
     * Only this case carries data: a composable lambda that draws the slot.
     */
    class Composable(val content: @androidx.compose.runtime.Composable (Modifier, Any?, (ColumnScope) -> Unit) -> Unit) : ScreenSlot()
}
