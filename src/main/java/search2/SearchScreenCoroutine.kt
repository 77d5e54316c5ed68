/*
 * Calls the optional action with ToggleEnabledAction(true); a null action does nothing.
 */
package search2

import actions.ToggleEnabledAction
import ui.ColumnScope

suspend fun searchScreenCoroutine(
    action: ((ColumnScope) -> Unit)?
) {
    action?.invoke(ToggleEnabledAction(true))
}
