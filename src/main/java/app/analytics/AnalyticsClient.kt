package app.analytics

import android.content.Context
import android.os.Bundle
import app.analytics.event.AnalyticsEvent
import app.tracking.Settings
import app.tracking.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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
    private val clientLazy = lazy { createClient() }
    val client: C? by clientLazy

    abstract fun createClient(): C?

    abstract fun publish(event: E)

    /** Hands the SDK instance the current consent again; the SDKs that follow consent override it. */
    open fun applyConsent(client: C) {}

    /** The client follows each change of the privacy settings once its SDK instance exists. */
    fun subscribeToInitializer(settings: Settings) =
        settings.subscribe { if (clientLazy.isInitialized()) client?.let { applyConsent(it) } }

    /**
     * Each event sent for the user that this client's filter lets through is published, off the
     * caller's thread, with its category, action, label, operation and properties as parameters.
     */
    @Suppress("UNCHECKED_CAST")
    fun startCollection(user: User) = user.eventSink.subscribe { request ->
        if (filter.shouldProceed(clientConfig, request.flags)) {
            val event = request.event
            val params = Bundle()
            params.putString("Event Type", event.type.name)
            params.putString("Event Category", event.category)
            params.putString("Event Action", event.action)
            event.label?.let { params.putString("Event Label", it) }
            event.operation?.let { params.putString("Event Operation", it) }
            event.properties.forEach { (key, value) -> params.putString(key, value) }
            CoroutineScope(Dispatchers.Default).launch {
                PublishEventContinuation(this@AnalyticsClient as AnalyticsClient<Any, Any>, AnalyticsEvent(params, null))(this)
            }
        }
    }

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
