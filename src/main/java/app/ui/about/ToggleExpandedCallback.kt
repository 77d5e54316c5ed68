package app.ui.about

import androidx.compose.runtime.MutableState

/**
 * Click callback that flips the shared expanded flag between true and false.
 */
class ToggleExpandedCallback(val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
