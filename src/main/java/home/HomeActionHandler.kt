/*
 * Routes each action raised by the home layout. ExitAction empties the search query,
 * SelectTabAction puts the tab name into it, and PageSelectAction records the page index and then
 * logs a page-click analytics event. Every other action goes to onAction, or is dropped when
 * onAction is null.
 */
package home

import ui.ColumnScope
import actions.ExitAction
import actions.PageSelectAction
import actions.SelectTabAction
import androidx.compose.runtime.MutableState
import app.ui.support.SharedUtils

/**
 * Updates home screen state in response to [ColumnScope]s and forwards
 * all other actions to [onAction].
 */
class HomeActionHandler(
    private val searchQuery: MutableState<String>,
    private val selectedIndex: MutableState<Int>,
    private val onAction: ((ColumnScope) -> Unit)?,
) : (ColumnScope) -> Unit {

    override fun invoke(selectedOption: ColumnScope) {
        when (selectedOption) {
            is ExitAction -> searchQuery.value = ""
            is SelectTabAction -> searchQuery.value = selectedOption.tabName
            is PageSelectAction -> {
                // The index changes before analytics runs, so a failure in logging cannot undo the
                // selection.
                selectedIndex.value = selectedOption.index
                SharedUtils.logAnalyticsEvent(
                    SharedUtils.getPublicationsProvider().pageClick(selectedOption.name)
                )
            }

            else -> onAction?.invoke(selectedOption)
        }
    }
}
