/*
 * Handles a click on an entry in the more sheet by sending ToggleEnabledAction(true) to the
 * optional callback, then navigating to the item's route with NavigateToMoreAction options.
 */
package io

import androidx.navigation.NavHostController
import actions.ToggleEnabledAction
import ui.ColumnScope
import bottomSheet.MoreNavItemsState as BottomSheetItem

class MoreItemClickAction(
    private val onEvent: ((ColumnScope) -> Unit)?,
    private val navController: NavHostController,
    private val item: NavigationItem,
    private val sheetState: BottomSheetItem
) : Function0<Unit> {


    override operator fun invoke() {
        onEvent?.invoke(ToggleEnabledAction(true))
        navController.navigate(item.route, NavigateToMoreAction(sheetState))
    }
}
