/*
 * A callable wrapper that sets a shared boolean state after running its action. When oneShot is
 * true, the action runs only while that state is false.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

internal class ToggleAction(val state: MutableState<Boolean>, val oneShot: Boolean, val action: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        if (!state.value || !oneShot) {
            action()
            state.value = true
        }
    }
}
