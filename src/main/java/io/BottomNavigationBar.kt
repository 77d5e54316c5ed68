/*
 * Shows the app's bottom navigation bar inside a vertical slide animation. It reads the current
 * route from the NavHostController and hides the bar on routes listed in navRoutes, and on generic
 * screens opened from one of them. It builds the items from the configuration's
 * "configurations_bottomnavigation" child. A moreButtonState flag marks the More item as active;
 * it is remembered here and passed down to BottomNavigationContent and the click actions, and an
 * effect clears it when the modal sheet hides. MoreNavigationItem draws the More entry only when
 * there are overflow entries.
 */
package io

import app.game.findChild
import app.game.toNavigationItem
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.markdown.scaledSp as fixedSp
import es.vodafone.games.R
import app.filter.BottomSheetViewModel
import app.loading.ClickAction
import ui.ColumnScope
import app.domain.ArticleDto as Article
import app.player.BottomBarHeader
import app.ui.render.AppTheme

// Routes on which the bottom bar is hidden
val navRoutes = listOf(
    "ProfilePage",
    "ErrorScreen",
    "Splash",
    "PersonInfo",
    "MyLibraryPage/{data}",
    "Help/{structure}",
    "Settings/{structure}",
    "MyAccountScreen/{structure}"
)

/**
 * Draws nothing when configuration is null or has no bottom navigation children. isVisible only
 * drives the slide animation, while showBottomBar decides per route whether the header and bar are
 * drawn inside it.
 */
@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    isVisible: Boolean,
    bottomSheetViewModel: BottomSheetViewModel,
    showHeader: Boolean,
    configuration: Article? = null,
    modalBottomSheetState: ModalBottomSheetState,
    executor: (ColumnScope) -> Unit
) {
    if (configuration == null) return
    // This is observed as state, so every navigation recomposes this function and reruns the route
    // checks below.
    val currentBackStackEntry = navController.currentBackStackEntryAsState()
    val isLabelBold = remember { mutableStateOf(false) }
    // True while the More item is active; it unselects every regular item and hides the header.
    val moreButtonState = remember { mutableStateOf(false) }
    val showBottomBar = remember { mutableStateOf(false) }

    val currentRoute = currentBackStackEntry.value?.destination?.route
    // Recomputed on every recomposition, overwriting the remembered value. A null route is not in
    // navRoutes, so the bar shows. Example: "GenericScreen" reached from "Splash" stays hidden,
    // but reached from a route outside the list it shows.
    showBottomBar.value = if (currentRoute in navRoutes) {
        false
    } else {
        // Generic screens opened from a hidden route keep the bar hidden
        val hiddenByPrevious =
            (currentRoute == "static-content/{structure}" || currentRoute == "GenericScreen") &&
                navController.previousBackStackEntry?.destination?.route in navRoutes
        !hiddenByPrevious
    }

    // Null when the child or its children are missing; otherwise each child becomes one
    // NavigationItem.
    val navigationItems: List<NavigationItem>? =
        configuration.findChild("configurations_bottomnavigation")?.children?.map { it.toNavigationItem() }
    if (navigationItems == null) return

    // Keyed on the sheet's current value: when the sheet becomes Hidden while More is active, More
    // is cleared so its item deselects and the header can come back.
    LaunchedEffect(modalBottomSheetState.currentValue) {
        if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden && moreButtonState.value) {
            moreButtonState.value = false
        }
    }

    // Both offsets equal the full height, so the bar slides in from, and out to, just below its
    // own position.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically(initialOffsetY = IntIndexEnter),
        exit = slideOutVertically(targetOffsetY = IntIndexExit),
    ) {
        Column {
            // The header appears only above a drawn bar, and only while More is inactive.
            if (showHeader && !moreButtonState.value && showBottomBar.value) {
                BottomBarHeader(executor)
            }
            if (showBottomBar.value) {
                BottomNavigation(
                    modifier = Modifier.height(60.dp),
                    backgroundColor = AppTheme.colors.bottomNavigationBackground,
                    contentColor = AppTheme.colors.bottomNavigationBackground,
                    elevation = 1.dp,
                ) {
                    BottomNavigationContent(
                        navigationItems,
                        configuration,
                        currentBackStackEntry,
                        moreButtonState,
                        isLabelBold,
                        executor,
                        navController,
                        modalBottomSheetState,
                        bottomSheetViewModel,
                    )
                }
            }
        }
    }
}

/**
 * Draws nothing when items is null, which BottomNavigationContent passes when every entry fits.
 * Otherwise it shows the More icon and its localized label, colored and bolded by isSelected, with
 * the click wrapped in ClickAction.
 */
@Composable
fun RowScope.MoreNavigationItem(
    items: List<Article>?,
    isSelected: Boolean,
    onItemSelected: () -> Unit,
) {
    val color = if (isSelected) AppTheme.colors.navigationSelected else AppTheme.colors.navigationUnselected
    if (items != null) {
        BottomNavigationItem(
            selected = isSelected,
            onClick = ClickAction { onItemSelected() },
            icon = {
                Icon(
                    painterResource(R.drawable.ic_nav_more),
                    "More",
                    Modifier.padding(top = 4.dp, bottom = 2.dp).size(25.dp),
                    tint = color,
                )
            },
            modifier = Modifier.align(Alignment.CenterVertically),
            label = {
                Text(
                    stringResource(R.string.moreNavigationItemTitle),
                    style = AppTheme.typography.h5.copy(
                        color = color,
                        fontSize = fixedSp(7),
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    ),
                )
            },
            alwaysShowLabel = true,
            selectedContentColor = AppTheme.colors.navigationSelected,
            unselectedContentColor = AppTheme.colors.navigationUnselectedContent,
        )
    }
}
