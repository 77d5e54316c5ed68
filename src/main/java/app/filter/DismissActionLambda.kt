package app.filter

import actions.AppAction
import actions.ToggleEnabledAction

/**
 * Dismissing sends ToggleEnabledAction(true) and does nothing when onAction is null.
 */
class DismissActionLambda(private val onAction: ((AppAction) -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        if (onAction != null) {
            onAction.invoke(ToggleEnabledAction(true))
        }
    }
}
