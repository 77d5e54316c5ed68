package app.analytics

import evtetra.analytics.client.MixpanelAnalyticsClient
import qj.r_2

class MixpanelOptInAction(private val client: MixpanelAnalyticsClient) : (r_2) -> Unit {
    override fun invoke(mixpanel: r_2) {
        with(client.consent) {
            with(mixpanel) {
                // Both values are read once, so a single consent state drives the whole call.
                val enabled = client.consent.isAnalyticsOpen
                val distinctId = client.consent.visitorId

                if (enabled) {
                    // g.o is cleared under g's lock before the opt-in event is sent.
                    synchronized(g) {
                        g.o = false
                        g.l(d)
                    }

                    m("\$opt_in", null)

                } else {
                    j()
                }

                e.e(enabled, "analyticsEnabled")
                // Identification happens only when consent supplies a user id.
                distinctId?.let {
                    client.identifyAction(mixpanel, distinctId)
                }
            }
        }
    }
}
