package app.download2

import app.ui.support.SharedUtils
import o6.a0_2

class SplashNavigation(private val onNavigate: (Boolean) -> Unit) : (a0_2) -> Unit {
    override fun invoke(navController: a0_2) {
        // Navigation to "Splash" happens first, then true is reported, then the analytics event is
        // logged.
        navController.a("Splash", PopUpToInclusiveBuilder.instance)
        onNavigate(true)
        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().analyticsEvent)
    }
}
