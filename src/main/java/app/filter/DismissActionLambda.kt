/*
 * When invoked without arguments, sends ToggleEnabledAction(true) to onAction if one is set.
 */
package app.filter

import ui.ColumnScope
import actions.ToggleEnabledAction

class DismissActionLambda(private val onAction: ((ColumnScope) -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        if (onAction != null) {
            onAction.invoke(ToggleEnabledAction(true))
        }
    }
}
