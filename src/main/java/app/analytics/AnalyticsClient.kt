package app.analytics

import android.content.Context
import android.os.Bundle
import app.analytics.event.AnalyticsEvent

/**
 * Base of the Firebase, Mixpanel, CleverTap and Adjust clients: the SDK instance (C) is made once,
 * on first use, by createClient; each event is turned into the SDK's own form (E) by the adapter
 * and handed to publish.
 */
abstract class AnalyticsClient<E, C>(
    val context: Context,
    val clientConfig: ClientConfig,
    consent: Any?,
    val eventAdapter: EventAdapter<E>,
    val filter: RetryPolicy
) {
    /** Null when createClient could not make an instance. */
    val client: C? by lazy { createClient() }

    abstract fun createClient(): C?

    abstract fun publish(event: E)

    interface ClientConfig {
        val isEnabled: Boolean
        val eventName: String
        val extras: Bundle?
    }

    interface EventAdapter<E> {
        fun adapt(config: ClientConfig?, event: AnalyticsEvent): E?
    }

    /** Decides from the config and the event's flags whether this client sends the event. */
    interface RetryPolicy {
        fun shouldProceed(config: ClientConfig?, flags: Int): Boolean
    }
}
