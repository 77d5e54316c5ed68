/*
 * Base for analytics providers: parses a JSON string into a property map and a list of per-service
 * client objects that subclasses search, and supplies a shared event name and extras. Malformed or
 * null input leaves these as null instead of throwing.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

abstract class AnalyticsProvider(
    context: Context,
    s: String?,
    val superPropertiesComposer: SuperPropertiesComposer
) : AnalyticsClient.ClientConfig {

    @Suppress("UNCHECKED_CAST")
    val properties = runCatching {
        Gson().fromJson(s, Map::class.java) as Map<String, Any?>?
    }.getOrNull()

    /**
     * The client entry is serialised again and read back as JsonObjects; a missing entry gives
     * null.
     */
    val clients = runCatching {
        Gson().fromJson<List<JsonObject>>(
            Gson().toJson(properties?.get("client")),
            ClientListToken().type
        )
    }.getOrNull()

    override val isEnabled: Boolean
        get() = true

    /**
     * A missing serviceCategory yields the text "null", because toString is called on a nullable
     * value.
     */
    final override val eventName: String
        get() = properties?.get("serviceCategory").toString()

    /**
     * Each read creates a new Bundle filled by AnalyticsPropertiesBuilder.
     */
    override val extras: Bundle
        get() = Bundle().also {
            AnalyticsPropertiesBuilder(superPropertiesComposer)(it)
        }

    private class ClientListToken : TypeToken<List<JsonObject>>()
}
