/*
 * Shows HomeScreen with the given controller, structure and callback, forwarding its state
 * parameter as HomeScreen's modifier unchanged.
 */
package home

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

@Composable
fun HomeScreenWrapper(
    navController: NavHostController,
    structure: String,
    state: Modifier,
    onAction: ((ColumnScope) -> Unit)?,
) {
    HomeScreen(
        modifier = state,
        navController = navController,
        structure = structure,
        onAction = onAction,
    )
}
