package app.searchResults

import actions.SelectTabAction
import actions.BaseAction

internal class ActionDispatcher(
    private val onQuerySubmitted: (String) -> Unit,
    private val onAction: ((BaseAction) -> Unit)?
) : (BaseAction) -> Unit {
    override fun invoke(action: BaseAction) {
        // Tab selections go to the tab callback and never reach onAction.
        if (action is SelectTabAction) {
            onQuerySubmitted(action.tabName)
        } else {
            onAction?.invoke(action)
        }
    }
}
