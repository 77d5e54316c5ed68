package search2

import actions.ToggleEnabledAction
import app.events.ScreenEvent

suspend fun searchScreenCoroutine(
    action: ((ScreenEvent) -> Unit)?
) {
    // A null action means no event is sent.
    action?.invoke(ToggleEnabledAction(true))
}
