/*
 * When invoked, calls advancePage with the stored itemId, the state and 1.
 */
package app.audiobook.hero

import androidx.compose.runtime.MutableState

class ToggleFavoriteAction(
    private val itemId: Int,
    private val state: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        advancePage(itemId, state, 1)
    }
}
