/*
 * Sets navigation options that pop back to the state's route, including that route, and launch
 * single-top so the destination is not stacked twice.
 */
package io

import androidx.navigation.NavOptionsBuilder
import bottomSheet.MoreNavItemsState as BottomSheetItem

class NavigateToMoreAction(private val sheetState: BottomSheetItem) : Function1<NavOptionsBuilder, Unit> {

    override operator fun invoke(it: NavOptionsBuilder) {
        it.popUpTo(sheetState.route, PopUpToInclusive2)
        it.launchSingleTop = true
    }

}
