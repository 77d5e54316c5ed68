/*
 * When invoked, flips one position of the selection array held in state, writes the new array
 * back, and reports the stored value to onToggled.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

class FlipSelectionAt(
    private val index: Int,
    private val selection: MutableState<Array<Boolean>>,
    private val onToggled: (Array<Boolean>) -> Unit
) : () -> Unit {
    override fun invoke() {
        val newList = toggleAt(index, selection.getSelection())
        selection.value = newList
        onToggled(selection.getSelection())
    }
}
