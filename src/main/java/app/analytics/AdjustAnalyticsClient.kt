package app.analytics

import app.analytics.event.AnalyticsEvent
import app.consent.TrackingConsent
import app.util.AppUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import com.evtetra.mca.MainApplication
import com.google.gson.JsonObject

/**
 * The Adjust client: the SDK is started with the configured app token; an event is tracked under
 * the Adjust event token that the configuration's event mapper gives its action.
 */
class AdjustAnalyticsClient(
    application: MainApplication,
    config: AdjustConfigSource,
    consent: TrackingConsent,
    adapter: AnalyticsClient.EventAdapter<AdjustEvent>,
    filter: AnalyticsClient.RetryPolicy
) : AnalyticsClient<AdjustEvent, AdjustInstance>(application, config, consent, adapter, filter) {
    val config2: AdjustConfigSource = config
    val consentFilter: TrackingConsent = consent

    /** True once the SDK has been started. */
    var active = false
        private set

    /** True while the consent keeps the SDK disabled. */
    var paused = false
        private set

    /** The last attribution the SDK reported, null until it reports one. */
    var attribution: AdjustAttribution? = null
        private set

    interface AdjustConfigSource : AnalyticsClient.ClientConfig {
        val appToken: String?
        val isSandbox: Boolean
        val settings: JsonObject?
        val pushToken: String?
    }

    /** Events whose action the configuration's event mapper names get that Adjust event token; others are not sent. */
    class AdjustEventAdapter : AnalyticsClient.EventAdapter<AdjustEvent> {
        override fun adapt(config: AnalyticsClient.ClientConfig?, event: AnalyticsEvent): AdjustEvent? {
            val mapper = (config as? AdjustConfigSource)?.settings ?: return null
            val token = mapper.get(event.params.getString("Event Action"))?.asString ?: return null
            return AdjustEvent(token).also { adjustEvent ->
                event.params.keySet().forEach { key -> event.params.getString(key)?.let { adjustEvent.addCallbackParameter(key, it) } }
            }
        }
    }

    /** Proceeds for every event while the configuration is enabled; the event mapper picks the events. */
    class AdjustEventFilter : AnalyticsClient.RetryPolicy {
        override fun shouldProceed(config: AnalyticsClient.ClientConfig?, flags: Int): Boolean = config?.isEnabled == true
    }

    override fun createClient(): AdjustInstance? {
        val token = config2.appToken ?: run {
            AppUtils.logDebug(this, "Couldn't initialize Adjust: no app token")
            return null
        }
        val environment = if (config2.isSandbox) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        val adjustConfig = AdjustConfig(context, token, environment)
        adjustConfig.setOnAttributionChangedListener { attribution = it }
        Adjust.initSdk(adjustConfig)
        config2.pushToken?.let { Adjust.setPushToken(it, context) }
        active = true
        return Adjust.getDefaultInstance().also { applyConsent(it) }
    }

    /** The SDK is enabled exactly when tracking consent is granted. */
    override fun applyConsent(client: AdjustInstance) {
        paused = !consentFilter.isAnalyticsOpen
        if (paused) client.disable() else client.enable()
    }

    override fun publish(event: AdjustEvent) {
        AppUtils.logDebug(this, "Publishing event -> ${event.eventToken}")
        client?.trackEvent(event)
    }
}
