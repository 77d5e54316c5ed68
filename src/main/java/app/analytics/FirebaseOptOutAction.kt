/*
 * Turns Firebase Analytics collection on or off to match the owning client's analytics consent.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseOptOutAction(private val client: FirebaseAnalyticsClient) : (FirebaseAnalytics) -> Unit{
    override fun invoke(value: FirebaseAnalytics) =
        value.setAnalyticsCollectionEnabled(client.consent.isAnalyticsOpen)
}
