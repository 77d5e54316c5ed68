/*
 * Recursively builds a navigation graph from a spec. Intent entries become composable destinations
 * and nested specs become built subgraphs, all assembled concurrently. The results are then added
 * to one builder that uses the controller's navigator provider.
 */
package dynamic.navigation

import androidx.navigation.NavGraphBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import spec.AppIntent
import spec.GraphSpec

suspend fun assembleGraph(
    composerContext: GraphComposerContext,
    spec: GraphSpec
): NavGraphBuilder = withContext(Dispatchers.Default) {
    // Entries of any other kind map to null and are dropped by mapNotNull below, so they never
    // reach the graph.
    val awaitable = spec.destinations.map { spec ->
        when (spec) {
            is AppIntent -> async {
                assembleComposable(spec, composerContext.composerContext)
            }

            is GraphSpec -> async {
                assembleGraph(composerContext, spec)
                    .build()
            }

            // Unsupported destination kinds are skipped.
            else -> null
        }
    }

    val destinations = awaitable
        .mapNotNull { it?.await() }

    val graph = NavGraphBuilder(
        provider = composerContext.navController.navigatorProvider,
        startDestination = spec.startDestination,
        route = spec.route
    )

    destinations.forEach { graph.addDestination(it) }

    graph
}
