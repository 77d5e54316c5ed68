/*
 * Composable that shows HomeScreen with the same controller, structure and action callback,
 * passing its state parameter on as HomeScreen's modifier.
 */
package home

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

@Composable
fun HomeScreenFallback(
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
