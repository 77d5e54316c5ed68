/*
 * When AnalyticsHolder has an instance, this logs an analytics event for the publication fetched
 * with message as its URL.
 */
package app.screens

import app.markdown.AnalyticsHolder
import app.ui.support.SharedUtils

class ErrorScreenCoroutine(private val message: String) {
    fun invoke() {
        if (AnalyticsHolder.instance != null) {
            SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchByUrl(message))
        }
    }
}
