/*
 * Applies the owning client's analytics consent to a Mixpanel instance. It opts tracking in or out
 * and records the choice as the people property analyticsEnabled. When a visitor id exists, it
 * hands that id to the client's identify action, which skips identify calls while opted out.
 */
package app.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import evtetra.analytics.client.MixpanelAnalyticsClient

class MixpanelOptInAction(private val client: MixpanelAnalyticsClient) : (MixpanelAPI) -> Unit {
    override fun invoke(mixpanel: MixpanelAPI) {
        with(client.consent) {
            with(mixpanel) {
                val enabled = client.consent.isAnalyticsOpen
                val distinctId = client.consent.visitorId

                if (enabled) {
                    // The opt-in event is sent.
                    optInTracking()

                } else {
                    optOutTracking()
                }

                people.set("analyticsEnabled", enabled)
                distinctId?.let {
                    client.identifyAction(mixpanel, distinctId)
                }
            }
        }
    }
}
