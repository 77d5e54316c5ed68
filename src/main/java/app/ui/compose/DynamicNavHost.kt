/*
 * Builds a Compose navigation host from a JSON graph description. DynamicNavHost turns the JSON
 * into a Graph with navGsonConverter and assembles it into a NavGraphBuilder on a background
 * dispatcher. It then lets the caller's builder add more and renders a NavHost once assembly is
 * done. GraphNavHost takes the JSON from the structure's "navGraph" property and provides one
 * NavController that the host then reads.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import ui.ColumnScope
import app.graph.Graph
import app.json.toJsonObject
import app.ui.render.LocalAsyncViewHost
import app.ui.render.CompositionLocals.LocalNavController
import app.ui.render.getItemProperties
import app.util.navGsonConverter
import catalog.model.UIStructure
import com.google.gson.JsonObject
import dynamic.navigation.assembleGraph
import dynamic.navigation.GraphComposerContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun DynamicNavHost(
    rawGraph: JsonObject,
    modifier: Modifier = Modifier,
    builder: NavGraphBuilder.(NavHostController) -> Unit = DefaultNavCallback
) {
    // Without an async view host nothing is rendered, because graph assembly needs it.
    val asyncViewHost = LocalAsyncViewHost.current ?: return

    val graph = remember { mutableStateOf<NavGraphBuilder?>(null) }
    val context = LocalContext.current
    // Reuses the controller provided by the composition, or else creates and remembers a new one.
    val navController = LocalNavController.current ?: rememberNavController()

    // The constant key runs this once each time the composable enters composition, so rawGraph is
    // read only then.
    LaunchedEffect(true) {
        val composerContext = GraphComposerContext(context, asyncViewHost, navController)
        val castedGraph = navGsonConverter.fromJson(rawGraph, Graph::class.java)

        val assembledGraph = withContext(Dispatchers.Default) { assembleGraph(composerContext, castedGraph) }
        graph.value = assembledGraph
    }

    // Only render if graph is ready
    val graphBuilder = graph.value
    if (graphBuilder != null) {
        // Keyed on the assembled builder, so the caller's builder runs and the graph is built
        // once, not on every recomposition.
        val navGraph = remember(graphBuilder) {
            graphBuilder.builder(navController)
            graphBuilder.build()
        }
        NavHost(navController, navGraph, modifier)
    }
}

@Composable
fun GraphNavHost(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    content: kotlin.Any? = null,
    onSelectionChange: ((ColumnScope) -> Unit)? = null
) {
    val navController = LocalNavController.current ?: rememberNavController()

    // The graph is read from the "navGraph" entry of the structure's properties
    val rawGraph = getItemProperties(structure)?.get("navGraph")?.let { toJsonObject(it) } ?: return

    // Provides the controller so that the LocalNavController lookup in DynamicNavHost returns this
    // same instance.
    CompositionLocalProvider(LocalNavController provides navController) {
        DynamicNavHost(rawGraph, modifier)
    }
}
