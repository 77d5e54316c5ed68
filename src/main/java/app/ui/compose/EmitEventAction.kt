package app.ui.compose

import actions.RefreshAction
import events.UiEvent

class EmitEventAction(
    private val onEvent: ((UiEvent) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // Emits a RefreshAction every time, and does nothing when onEvent is null.
        onEvent?.invoke(RefreshAction())
    }
}
