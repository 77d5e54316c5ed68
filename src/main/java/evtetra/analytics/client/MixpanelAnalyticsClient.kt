/*
 * Adapts the generic AnalyticsClient to Mixpanel. createClient gets a MixpanelAPI instance for the
 * configured token, replaces its super properties with settings.extras, and runs the opt-in action
 * on it. publish reapplies those super properties before each track call. MixpanelEventMapper
 * builds each MixpanelEvent from an AnalyticsEvent, and MixpanelEventFilter gates sending on
 * settings and a capability bitmask. The inherited client property is treated as nullable, so
 * publish and the ON_STOP flush do nothing while it is null.
 */
package evtetra.analytics.client

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.analytics.AnalyticsClient
import app.analytics.AnalyticsClient.ClientConfig
import app.analytics.AnalyticsClient.EventAdapter
import app.analytics.AnalyticsClient.RetryPolicy
import app.analytics.MixpanelIdentifyAction
import app.analytics.MixpanelOptInAction
import analyticsutil.defaultEventName
import analyticsutil.eventType
import analyticsutil.putEventProperty
import analyticsutil.toJson
import app.analytics.event.AnalyticsEvent
import app.consent.ConsentProvider
import app.consent.TrackingConsent
import logging.log

import com.mixpanel.android.mpmetrics.MixpanelAPI

import org.json.JSONObject

/**
 * Flushing on ON_STOP happens only after this object is registered as an observer of a lifecycle.
 */
class MixpanelAnalyticsClient(
    context: Context,
    settings: MixpanelSettings,
    tracker: MixpanelTracker,
    eventAdapter: EventAdapter<MixpanelEvent>,
    networkPolicy: RetryPolicy,
) : AnalyticsClient<MixpanelAnalyticsClient.MixpanelEvent, MixpanelAPI>(context, settings, tracker, eventAdapter, networkPolicy), LifecycleObserver {

    private val settings: MixpanelSettings = settings
    val consent: MixpanelTracker = tracker

    /**
     * Built with this client, and run by both createClient and applyConsent against the instance
     * they are given.
     */
    private val sessionFlusher: MixpanelOptInAction = MixpanelOptInAction(this)
    val identifyAction: MixpanelIdentifyAction = MixpanelIdentifyAction(this)

    override fun createClient(): MixpanelAPI? {
        // A null token skips getInstance entirely, so the result is null and the rest of setup is
        // skipped.
        val instance = settings.token()?.let { MixpanelAPI.getInstance(context, it, false) }
        if (instance == null) {
            log("Initialization Failed -> No token configured")
        }
        log("Initialized with instance -> $instance")
        instance?.let {
            // Super properties are cleared first so that only the current extras remain, because
            // registering them merges with whatever is already set.
            it.clearSuperProperties()
            settings.extras?.let { options -> it.registerSuperProperties(toJson(options)) }
            sessionFlusher(it)
        }
        return instance
    }

    /**
     * Consent changes rerun the same action that createClient applied at setup.
     */
    override fun applyConsent(client: MixpanelAPI) = sessionFlusher(client)

    override fun publish(item: MixpanelEvent) {
        val event = item as MixpanelEvent
        log("Publishing event -> $event")
        val client = client as MixpanelAPI?
        client?.let {
            // Super properties are reset before every event, so each track call carries the extras
            // as they are at publish time. If extras is null, the event is sent with none.
            it.clearSuperProperties()
            settings.extras?.let { options -> it.registerSuperProperties(toJson(options)) }
            it.track(event.name, event.properties)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun flushEvents() {
        (client as MixpanelAPI?)?.flush()
    }

    class MixpanelEventMapper : EventAdapter<MixpanelEvent> {
        override fun adapt(settings: ClientConfig?, event: AnalyticsEvent): MixpanelEvent {
            // An explicit event name wins; otherwise the name comes from the settings and the
            // event.
            val name = event.name ?: defaultEventName(settings, event)
            putEventProperty(
                "Event Type",
                if (eventType(event) == "Event") "Event" else "Screen View",
                event.params
            )
            return MixpanelEvent(name, toJson(event.params))
        }
    }

    class MixpanelEventFilter : RetryPolicy {
        override fun shouldProceed(settings: ClientConfig?, networkCapabilities: Int): Boolean {
            // Null settings are treated the same as disabled ones.
            if (!(settings != null && settings.isEnabled)) {
                return false
            }
            // Proceeds when either of the two lowest bits is set: 1, 2 or 3 give true, and 4 gives
            // 4 and 3 = 0, so false.
            return networkCapabilities and 3 != 0
        }
    }

    class MixpanelEvent(val name: String, val properties: JSONObject) {
        override fun toString(): String {
            return "MixpanelEvent(name=$name, properties=$properties)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MixpanelEvent) return false
            if (name != other.name) return false
            if (properties != other.properties) return false
            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + properties.hashCode()
            return result
        }
    }

    /**
     * Has no members of its own; it only combines the two consent interfaces.
     */
    interface MixpanelTracker : TrackingConsent, ConsentProvider

    /**
     * token() returning null is what makes createClient yield no client.
     */
    interface MixpanelSettings : ClientConfig {
        fun token(): String?
        fun flush()
    }
}
