package io

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.filter.BottomSheetViewModel
import app.game.findChild
import ui.ColumnScope
import app.domain.ArticleDto as Article
import app.ui.render.AppTheme

/**
 * Draws one item per configured entry (the first three when there are more than four), then the
 * More item fed with the entries that did not fit.
 */
@Composable
fun RowScope.BottomNavigationContent(
    navigationItems: List<NavigationItem>,
    configuration: Article,
    currentBackStackEntry: State<NavBackStackEntry?>,
    moreButtonState: MutableState<Boolean>,
    isLabelBold: MutableState<Boolean>,
    dismissAction: (ColumnScope) -> Unit,
    navController: NavHostController,
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetViewModel: BottomSheetViewModel,
) {
    val currentRoute = currentBackStackEntry.value?.destination?.route
    // While More is active, no regular item is selected, even on its own route.
    // With more than four items the bar keeps three; the rest go behind the More item.
    val itemsToShow = if (navigationItems.size > 4) navigationItems.subList(0, 3) else navigationItems
    itemsToShow.forEach { item ->
        val selected = !moreButtonState.value && currentRoute == item.route
        val color = if (selected) AppTheme.colors.navigationSelected else AppTheme.colors.navigationUnselected
        // Each tap closes the sheet and navigates, popping back to the first item's route so taps
        // don't pile up on the back stack.
        BottomNavigationItem(
            selected = selected,
            onClick = DismissAndNavigate(dismissAction, navController, item, moreButtonState, navigationItems),
            icon = { TintedIconContent(color, item) },
            label = { LabelTextContent(item, color, isLabelBold) },
            alwaysShowLabel = true,
            selectedContentColor = AppTheme.colors.navigationSelected,
            unselectedContentColor = AppTheme.colors.navigationUnselectedContent,
        )
    }
    // The bottom navigation entries that did not fit. Without any (four items or fewer),
    // MoreNavigationItem draws nothing.
    val moreItems = if (itemsToShow.size < navigationItems.size) configuration.findChild("configurations_bottomnavigation")?.children?.subList(3, navigationItems.size) else null
    MoreNavigationItem(
        moreItems,
        moreButtonState.value,
        NavItemClickAction(
            moreItems,
            modalBottomSheetState,
            dismissAction,
            bottomSheetViewModel,
            navigationItems,
            moreButtonState,
        )
    )
}
