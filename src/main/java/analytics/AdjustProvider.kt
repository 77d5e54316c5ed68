/*
 * Exposes the Adjust entry of the parsed client list as the app token, event mapping and push
 * token that AdjustAnalyticsClient reads, while sandbox mode follows the supplied predicate each
 * time it is read.
 */
package analytics

import app.analytics.AdjustAnalyticsClient
import com.evtetra.mca.MainApplication
import com.google.gson.JsonObject

class AdjustProvider(
    application: MainApplication,
    superPropertiesComposer: SuperPropertiesComposer,
    s: String?,
    val debugModePredicate: () -> Boolean
) : AnalyticsProvider(application, s, superPropertiesComposer),
    AdjustAnalyticsClient.AdjustConfigSource {

    /**
     * Looked up once at construction as the first client whose service is Adjust; if none matches
     * it is null, and then every getter below except isSandbox returns null.
     */
    val adjustConfig = clients?.firstOrNull { it["service"].asString == "Adjust" }

    override val appToken: String?
        get() = adjustConfig?.get("token")?.asString

    override val isSandbox: Boolean
        get() = debugModePredicate()


    override val settings: JsonObject?
        get() = adjustConfig?.get("eventMapper")?.asJsonObject

    override val pushToken: String?
        get() = adjustConfig?.get("pushToken")?.asString
}
