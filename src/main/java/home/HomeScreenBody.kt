/*
 * Renders the home content by passing DynamicStructure the navigator, the arguments, the app
 * component taken from the hosting Activity, and a remembered HomeActionHandler bound to the
 * shared search and selection state.
 */
package home

import ui.ColumnScope
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.download2.getAppComponent
import app.ui.compose.DynamicStructure
import catalog.model.UIStructure

/**
 * Body composable that creates the action handler
 * and delegates to [DynamicStructure].
 */
@Composable
fun HomeScreenBody(
    navigator: UIStructure,
    arguments: Map<String, Any>,
    searchQuery: MutableState<String>,
    selectedIndex: MutableState<Int>,
    onAction: ((ColumnScope) -> Unit)?,
    modifier: NavHostController,
) {
    // This cast throws if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    val host = activity.getAppComponent()
    // Keyed on all three inputs, so the same handler survives recomposition until one of them
    // changes.
    val onActionHandler = remember(searchQuery, selectedIndex, onAction) {
        HomeActionHandler(searchQuery, selectedIndex, onAction)
    }
    DynamicStructure(
        navigator,
        host,
        extra = arguments,
        onAction = onActionHandler,
        navController = modifier,
    )
}
