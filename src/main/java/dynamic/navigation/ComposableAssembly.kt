/*
 * Builds a Compose navigation destination from an app intent. The intent's arguments and deep
 * links are created concurrently on the default dispatcher. They are then attached to a
 * destination whose content renders the intent's URL through StructureFromUrl. The navigator is
 * looked up from the controller's provider, so the controller needs a ComposeNavigator registered.
 */
package dynamic.navigation

import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.navDeepLink
import app.ui.compose.StructureFromUrl
import app.ui.render.CompositionLocals.LocalIconSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import spec.AppIntent

/**
 * Assembles a [ComposeNavigator.Destination] for [destination], using the
 * navigator provider of the [ComposerContext.navController].
 */
suspend fun assembleComposable(
    destination: AppIntent,
    composerContext: ComposerContext
): ComposeNavigator.Destination = withContext(Dispatchers.Default) {
    // Each argument is built in its own async child, and awaiting in list order keeps the results
    // in the intent's declared order.
    val arguments = destination.arguments.map { argument ->
        async { composerContext.argumentFactory.createArgument(argument) }
    }.map { it.await() }
    val deepLinks = destination.deepLinks.map {
        // Each string becomes a deep-link URI pattern; an empty list adds no deep links.
        async { navDeepLink { uriPattern = it } }
    }.map { it.await() }

    val navigator =
        composerContext.navController.navigatorProvider.getNavigator(ComposeNavigator::class.java)
    val builder = ComposeNavigator.Destination(navigator) {
        // The back stack entry's arguments are converted and provided to the rendered tree through
        // LocalIconSet.
        val iconSet = it.arguments.toPairList()

        CompositionLocalProvider(LocalIconSet provides iconSet) {
            // The loading and error views come from the context's AsyncViewHost.
            StructureFromUrl(
                url = destination.url,
                loadingRender = composerContext.dynamicEngine.loadingView,
                errorRender = composerContext.dynamicEngine.errorView,
            )
        }
    }
    builder.apply {
        route = destination.route()

        // Every argument is registered under its own name on the destination.
        arguments.forEach { addArgument(it.name, it.argument) }
        deepLinks.forEach { addDeepLink(it) }
    }
    builder
}
