/*
 * Routes each UI action from the rendered structure. A SelectTabAction passes its tab name to the
 * query callback, and any other action goes to the optional handler, or is dropped if there is
 * none.
 */
package app.searchResults

import actions.SelectTabAction
import ui.ColumnScope

internal class ActionDispatcher(
    private val onQuerySubmitted: (String) -> Unit,
    private val onAction: ((ColumnScope) -> Unit)?
) : (ColumnScope) -> Unit {
    override fun invoke(action: ColumnScope) {
        if (action is SelectTabAction) {
            onQuerySubmitted(action.tabName)
        } else {
            onAction?.invoke(action)
        }
    }
}
