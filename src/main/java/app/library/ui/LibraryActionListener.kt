package app.library.ui

import androidx.compose.runtime.MutableState
import ui.ColumnScope
import actions.SelectTabAction

/**
 * ColumnScope listener for library screen actions.
 * Tab selections update the selected tab; other actions go to [onAction].
 */
class LibraryActionListener(
    private val selectedTab: MutableState<String?>,
    private val onAction: ((ColumnScope) -> Unit)?
) : (ColumnScope) -> Unit {

    /**
     * Tab selections are consumed here and not forwarded. With a null onAction, other actions are
     * dropped.
     */
    override fun invoke(action: ColumnScope) {
        when (action) {
            is SelectTabAction -> selectedTab.value = action.tabName
            else -> onAction?.invoke(action)
        }
    }
}
