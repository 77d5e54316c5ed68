/*
 * Wraps a string state as a no-argument function that empties the string when invoked.
 */
package ui.dialogs

import androidx.compose.runtime.MutableState

private class ClearTextAction(
    private val state: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        state.value = ""
    }
}
