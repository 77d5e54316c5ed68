/*
 * Holds the host for loading and error views and the navigation controller, and creates argument
 * and deep-link factories for assembly.
 */
package dynamic.navigation

import android.content.Context
import androidx.navigation.NavHostController
import deeplink.DeepLinkFactory
import app.loading.AsyncViewHost

class ComposerContext(
    context: Context,
    val dynamicEngine: AsyncViewHost,
    val navController: NavHostController
) {
    val argumentFactory = NamedArgumentFactory(context)
    val deepLinkFactory = DeepLinkFactory()
}
