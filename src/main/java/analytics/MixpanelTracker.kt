/*
 * Answers subscription, analytics opt-in and visitor id queries for the CleverTap, Firebase and
 * Mixpanel clients, reading stored preferences on each access. When a preference is unset, the
 * answers are subscribed, analytics closed and no visitor id.
 */
package analytics

import app.analytics.CleverTapClient
import app.analytics.FirebaseAnalyticsClient
import com.evtetra.mca.MainApplication
import evtetra.analytics.client.MixpanelAnalyticsClient

class MixpanelTracker(val application: MainApplication) : CleverTapClient.CleverTapListener,
    FirebaseAnalyticsClient.FirebaseListener, MixpanelAnalyticsClient.MixpanelTracker {

    override val isSubscribed: Boolean
        get() = application.preferenceHelper.getBoolean("isSubscribed", true)

    override val isAnalyticsOpen: Boolean
        get() = application.preferenceHelper.getBoolean("isAnalyticOpen", false)

    override val visitorId: String?
        get() = application.preferenceHelper.getString("visitorID", null)
}
