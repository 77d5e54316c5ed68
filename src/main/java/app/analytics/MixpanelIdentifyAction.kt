package app.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import evtetra.analytics.client.MixpanelAnalyticsClient

class MixpanelIdentifyAction(private val client: MixpanelAnalyticsClient) : (MixpanelAPI, String) -> Unit {
    override fun invoke(mixpanel: MixpanelAPI, uuid: String) {
        with(mixpanel) {
            // This block runs only while tracking is not opted out. $identify is sent only when
            // the uuid differs from the current id, so repeating the same uuid sends nothing.
            if (!hasOptedOutTracking()) {
                identify(uuid)
            }

            // Identify the people profile with the same id
            people?.let { people ->
                if (!hasOptedOutTracking()) {
                    people.identify(uuid)
                }

                // This runs whenever people is non-null, even when opting out skipped the blocks above.
                people.set("uuid", uuid)
            }
        }
    }
}
