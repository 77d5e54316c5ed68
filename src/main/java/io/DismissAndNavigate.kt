/*
 * Click handler for a regular bottom bar item: it clears More, closes the sheet, then navigates
 * using NavigateToFirstItem options.
 */
package io

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import actions.CloseBottomSheet
import ui.ColumnScope

class DismissAndNavigate(
    val dismissAction: (ColumnScope) -> Unit,
    val navController: NavHostController,
    val item: NavigationItem,
    val moreButtonState: MutableState<Boolean>,
    val moreBottomItems: List<NavigationItem>,
) : () -> Unit {
    override fun invoke() {
        // More is cleared first so the tapped item can show as selected once its route is current.
        moreButtonState.value = false
        dismissAction(CloseBottomSheet(true))
        navController.navigate(
            route = item.route,
            builder = NavigateToFirstItem(items = moreBottomItems)
        )
    }
}
