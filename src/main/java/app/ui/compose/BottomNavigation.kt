/*
 * Draws a Material bottom bar with one item per child structure that carries a "linkedRoute"
 * property, using the navigation controller provided through LocalNavController. The bar reads the
 * back stack as state, so each navigation recomposes it and moves the selection, and clicking an
 * item navigates to that item's route.
 */
package app.ui.compose

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import app.loading.ClickAction
import ui.ColumnScope
import app.ui.render.CompositionLocals.LocalNavController
import app.ui.render.structureProperties
import catalog.model.UIStructure

@Composable
fun renderBottomNavigation(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    contentKey: Any? = null,
    onRouteClick: ((ColumnScope) -> Unit)? = null
) {
    // Without a provided controller nothing is drawn, not even an empty bar.
    val navController = LocalNavController.current ?: return

    BottomNavigation(modifier = modifier) {
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination

        for (child in structure.substructures) {
            // A child whose properties are missing or have no "linkedRoute" string gets no item,
            // so the remaining items close up without a gap.
            val linkedRoute = structureProperties(child)?.get("linkedRoute")?.asString
            if (linkedRoute != null) {
                BottomNavigationItem(
                    // Selected when the linked route is anywhere in the current destination's hierarchy
                    selected = currentDestination?.hierarchy?.any { it.route == linkedRoute } == true,
                    onClick = ClickAction { navController.navigate(linkedRoute) },
                    icon = bottomNavigationIcon
                )
            }
        }
    }
}
