/*
 * When invoked, resets the publications provider's session and logs the result as an analytics
 * event.
 */
package app.banner

import app.ui.support.SharedUtils

object SecondaryActionHandler : () -> Unit {
    override fun invoke() {
        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().resetSession())
    }
}
