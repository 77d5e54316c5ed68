/*
 * Builds a Material scaffold from one structure, filling its top bar, bottom bar, drawer and body
 * slots from the same structure, content key and route callback.
 */
package app.ui.compose

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import ui.ColumnScope
import app.ui.render.CompositionLocals.LocalNavController
import catalog.model.UIStructure

@Composable
fun renderNavigationScaffold(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    contentKey: Any? = null,
    onRouteClick: ((ColumnScope) -> Unit)? = null
) {
    // A controller provided from outside is reused; otherwise one is remembered here. Either way
    // it is provided to every slot, so renderBottomNavigation inside them finds a controller
    // instead of drawing nothing.
    val navController = LocalNavController.current ?: rememberNavController()
    CompositionLocalProvider(LocalNavController provides navController) {
        Scaffold(
            modifier = modifier,
            topBar = { ScaffoldTopBarSlot(structure, contentKey, onRouteClick) },
            bottomBar = { ScaffoldBottomNavSlot(structure, contentKey, onRouteClick) },
            drawerContent = { ScaffoldDrawerLambda(structure, contentKey, onRouteClick).Render(this) }
        ) { innerPadding ->
            ScaffoldContentLambda(structure, contentKey, onRouteClick).Render(innerPadding)
        }
    }
}
