/*
 * Reads textState at the moment of invocation, so the callback gets the latest edited text rather
 * than the text at construction.
 */
package ui.dialogs

import androidx.compose.runtime.MutableState

class SubmitTextAction(
    private val textState: MutableState<String>,
    private val callback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(textState.value)
    }
}
