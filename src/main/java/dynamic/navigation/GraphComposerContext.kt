/*
 * Creates one ComposerContext from the same context, host and controller, so graph and destination
 * assembly share a controller.
 */
package dynamic.navigation

import android.content.Context
import androidx.navigation.NavHostController
import app.loading.AsyncViewHost

class GraphComposerContext(
    context: Context,
    dynamicEngine: AsyncViewHost,
    val navController: NavHostController
) {
    val composerContext = ComposerContext(context, dynamicEngine, navController)
}
