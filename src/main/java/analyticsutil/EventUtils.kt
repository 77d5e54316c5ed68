package analyticsutil

import android.os.Bundle
import app.analytics.AnalyticsClient
import app.analytics.event.AnalyticsEvent
import org.json.JSONObject

/** The name an event without its own name is sent under: the configuration's event name. */
fun defaultEventName(config: AnalyticsClient.ClientConfig?, event: AnalyticsEvent): String =
    event.name ?: config?.eventName.orEmpty()

/** The event's "Event Type" parameter (View, Event or Ecommerce), or null. */
fun eventType(event: AnalyticsEvent): String? = event.params.getString("Event Type")

fun putEventProperty(key: String, value: String, params: Bundle) {
    params.putString(key, value)
}

/** The bundle's entries as a JSON object; null values are left out. */
fun toJson(bundle: Bundle): JSONObject = JSONObject().also { json ->
    for (key in bundle.keySet()) bundle.get(key)?.let { json.put(key, it) }
}
