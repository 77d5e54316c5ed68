/*
 * Builds and drives the CleverTap SDK instance for the shared AnalyticsClient base. createClient
 * makes one instance from the account id and token, then sets its opt-out and consent profile, and
 * applyConsent later re-applies opt-out from the same consent source. CleverTapEventMapper turns
 * events into CleverTapEvent, keeping only non-null params, and publish pushes them to the client.
 * CleverTapEventFilter decides from config and flags whether to proceed.
 */
package app.analytics

import android.app.Application
import app.analytics.event.AnalyticsEvent
import app.analytics.extensions.mergeBundles
import app.analytics.extensions.resolveEventName
import app.consent.ConsentProvider
import app.consent.SubscriptionProvider
import app.consent.TrackingConsent
import app.util.AppUtils
import analytics.CleverTapProvider
import analytics.MixpanelTracker
import com.evtetra.mca.MainApplication
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class CleverTapClient(
    application: MainApplication,
    config: CleverTapProvider,
    consent: MixpanelTracker,
    adapter: AnalyticsClient.EventAdapter<CleverTapClient.CleverTapEvent>,
    filter: AnalyticsClient.RetryPolicy,
) : AnalyticsClient<CleverTapClient.CleverTapEvent, CleverTapAPI>(
    application,
    config,
    consent,
    adapter,
    filter
) {
    /**
     * Same provider as the constructor's config, held as CleverTapConfig for the account id, token
     * and push flag read in createClient.
     */
    val config: CleverTapConfig = config
    /**
     * Consent source read for opt-out and subscription state.
     */
    val consentFilter: CleverTapListener = consent

    data class CleverTapEvent(val name: String, val properties: HashMap<String, Any>)

    interface CleverTapConfig : AnalyticsClient.ClientConfig {
        val isPushEnabled: Boolean
        val accountId: String?
        val token: String?
    }

    class CleverTapEventFilter : AnalyticsClient.RetryPolicy {
        /**
         * True only for an enabled config whose flags share a bit with 0x21: flags 1 passes, flags
         * 2 does not, and a null config never does.
         */
        override fun shouldProceed(config: AnalyticsClient.ClientConfig?, flags: Int): Boolean =
            config?.isEnabled == true && (flags and 0x21) != 0
    }

    interface CleverTapListener : ConsentProvider, TrackingConsent, SubscriptionProvider

    class CleverTapEventMapper :
        AnalyticsClient.EventAdapter<CleverTapEvent> {
        override fun adapt(
            config: AnalyticsClient.ClientConfig?,
            event: AnalyticsEvent
        ): CleverTapEvent {
            // Uses the config's extras bundle after mergeBundles has run with the event params, or
            // the event params alone when config or its extras are null.
            val dispatched = config?.extras?.also { mergeBundles(it, event.params) } ?: event.params
            // Null values are dropped, so params {a=1, b=null} become {a=1}.
            val properties = HashMap(dispatched.keySet().associateWith { dispatched[it] }
                .mapNotNull { (key, value) -> value?.let { key to it } }
                .toMap())
            return CleverTapEvent(resolveEventName(config, event), properties)
        }

    }

    override fun createClient(): CleverTapAPI? {
        val id = config.accountId
        val token = config.token

        // Without both id and token no instance is made and null is returned.
        if (id != null && token != null) {
            val context = context as? Application ?: run {
                AppUtils.logDebug("Couldn't attach CleverTap lifecycle because $context is not a subclass of Application")
                return null
            }

            // Registration happens under a lock on the class, so concurrent callers register one
            // at a time.
            synchronized(ActivityLifecycleCallback::class.java) { ActivityLifecycleCallback.register(context) }

            // The instance config is bound to the eu1 region, and its debug level is set to OFF.
            val options = CleverTapInstanceConfig.createInstance(this.context, id, token, "eu1")
            val logLevel = CleverTapAPI.LogLevel.OFF.intValue()
            options.setDebugLevel(logLevel)
            // Made on the main thread, where CleverTap asks for the instance again once its device ID is ready: made
            // on another thread, it is not registered yet at that moment, and a second instance of the account is made.
            val client = runBlocking(Dispatchers.Main.immediate) { CleverTapAPI.instanceWithConfig(context, options) }?.also { client ->
                val optOut = !consentFilter.isAnalyticsOpen
                // Opted out whenever analytics consent is closed.
                client.setOptOut(
                    optOut
                )

                val channels = mapOf(
                    "MSG-sms" to false,
                    "MSG-email" to false,
                    "MSG-whatsapp" to false
                )

                val push = config.isPushEnabled
                val state = if (consentFilter.isSubscribed) "Subscribed" else "Unsubscribed"
                // SMS, email and WhatsApp are always sent as false; push follows the config, and
                // the state string follows the subscription flag.
                val consent = channels + mapOf(
                    "MSG-push" to push,
                    "Subscription State" to state
                )

                client.pushProfile(consent)
            }
            // This is set even when instanceWithConfig returned null.
            CleverTapAPI.setDebugLevel(logLevel)
            AppUtils.logDebug("Initialized with CleverTapID: ${client?.cleverTapID}")
            return client
        }

        // The token is printed only as *** when present.
        AppUtils.logDebug("Couldn't initialize CleverTap client with id: $id and token: ${token?.let { "***" }}")
        return null
    }

    override fun applyConsent(client: CleverTapAPI) = client.setOptOut(!consentFilter.isAnalyticsOpen)

    /**
     * The log line runs even when client is null, since run is not guarded by the safe call.
     */
    override fun publish(event: CleverTapEvent) =
        client?.pushEvent(event.name, event.properties).run {
            AppUtils.logDebug(this@CleverTapClient, "Published event -> $event")
        }
}
