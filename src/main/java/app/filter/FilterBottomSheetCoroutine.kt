/*
 * Calls no suspending code itself; it sends ToggleEnabledAction(true) to onAction if one is set.
 */
package app.filter

import ui.ColumnScope
import actions.ToggleEnabledAction

suspend fun FilterBottomSheetCoroutine(onAction: ((ColumnScope) -> Unit)?) {
    if (onAction != null) {
        onAction.invoke(ToggleEnabledAction(true))
    }
}
