/*
 * Navigation options that pop the back stack through the "Splash" entry, then report completion
 * and log a fetch-categories analytics event.
 */
package app.splash

import androidx.navigation.NavOptionsBuilder
import app.ui.support.SharedUtils

internal class SplashNavigateAction(
    private val onComplete: (Boolean) -> Unit
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(h: NavOptionsBuilder) {
        h.popUpTo("Splash", SplashPopUpToInclusive)
        onComplete(true)
        SharedUtils.logAnalyticsEvent(
            SharedUtils.getPublicationsProvider().fetchCategories()
        )
    }
}
