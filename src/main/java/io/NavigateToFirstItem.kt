/*
 * Navigation options that pop back through the first item's route and launch single-top.
 */
package io

import androidx.navigation.NavOptionsBuilder

class NavigateToFirstItem(
    val items: List<NavigationItem>,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(items[0].route, PopUpToInclusive)
        builder.launchSingleTop = true
    }
}
