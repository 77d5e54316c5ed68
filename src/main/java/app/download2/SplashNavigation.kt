/*
 * Serves as a navigation-options block that pops back to the Splash route, then calls onNavigate
 * with true and logs the fetched categories as an analytics event.
 */
package app.download2

import app.ui.support.SharedUtils
import androidx.navigation.NavOptionsBuilder

class SplashNavigation(private val onNavigate: (Boolean) -> Unit) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navController: NavOptionsBuilder) {
        navController.popUpTo("Splash", PopUpToInclusiveBuilder)
        onNavigate(true)
        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchCategories())
    }
}
