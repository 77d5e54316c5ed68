package app.library.ui

import androidx.compose.runtime.MutableState
import app.action.Action
import actions.SelectTabAction

/**
 * Action listener for library screen actions.
 * Tab selections update the selected tab; other actions go to [onAction].
 */
class LibraryActionListener(
    private val selectedTab: MutableState<String?>,
    private val onAction: ((Action) -> Unit)?
) : (Action) -> Unit {

    /**
     * Tab selections are consumed here and not forwarded. With a null onAction, other actions are
     * dropped.
     */
    override fun invoke(action: Action) {
        when (action) {
            is SelectTabAction -> selectedTab.value = action.tabName
            else -> onAction?.invoke(action)
        }
    }
}
