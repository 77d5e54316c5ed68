/*
 * Click callback that toggles the entry at index in the shared boolean-array state, stores the
 * result, then passes the stored array to onToggled.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

class FlipFilterAt(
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
