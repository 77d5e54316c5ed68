/*
 * Exposes the CleverTap entry of the parsed client list as an account id and token, and reads the
 * push opt-in from stored preferences.
 */
package analytics

import app.analytics.CleverTapClient
import com.evtetra.mca.MainApplication

class CleverTapProvider(
    val application: MainApplication,
    superPropertiesComposer: SuperPropertiesComposer,
    s: String?
) : AnalyticsProvider(application, s, superPropertiesComposer), CleverTapClient.CleverTapConfig {

    val cleverTapConfig = clients?.firstOrNull { it["service"].asString == "CleverTap" }

    override val accountId: String?
        get() = cleverTapConfig?.get("accountId")?.asString

    /**
     * Counts as opted in until the preference is stored as false.
     */
    override val isPushEnabled: Boolean
        get() = application.preferenceHelper.getBoolean("isOptedInNotifications", true)

    override val token: String?
        get() = cleverTapConfig?.get("token")?.asString
}
