package app.analytics.extensions

import android.os.Bundle
import app.analytics.AnalyticsClient
import app.analytics.event.AnalyticsEvent

/**
 * Copies the source's entries into the target; an entry of the source replaces one of the same key.
 */
fun mergeBundles(target: Bundle, source: Bundle) {
    target.putAll(source)
}

fun putEventParam(event: AnalyticsEvent, key: String, value: String) {
    event.params.putString(key, value)
}

fun putParam(key: String, value: String, bundle: Bundle) {
    bundle.putString(key, value)
}

/** The event's own name, else the configuration's event name. */
fun resolveEventName(config: AnalyticsClient.ClientConfig?, event: AnalyticsEvent): String =
    event.name ?: config?.eventName.orEmpty()
