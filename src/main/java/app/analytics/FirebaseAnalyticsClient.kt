/*
 * Sends app analytics events to Firebase Analytics through the AnalyticsClient base.
 * FirebaseEventMapper turns each event into a FirebaseEvent by cleaning values and shortening
 * keys, and publish logs it under its type. FirebaseOptOutAction turns collection on or off from
 * consent, both when the instance is created and whenever consent is re-applied.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import app.analytics.event.AnalyticsEvent
import app.analytics.extensions.mergeBundles
import app.analytics.extensions.putEventParam
import app.analytics.extensions.putParam
import app.consent.ConsentProvider
import app.consent.TrackingConsent
import app.util.AppUtils
import analytics.AnalyticsProvider
import analytics.MixpanelTracker
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

class FirebaseAnalyticsClient(
    context: Context,
    config: AnalyticsProvider,
    consent: MixpanelTracker,
    adapter: FirebaseAnalyticsClient.FirebaseEventMapper,
    filter: AnalyticsClient.RetryPolicy
) : AnalyticsClient<FirebaseAnalyticsClient.FirebaseEvent, FirebaseAnalytics>(context, config, consent, adapter, filter)
{
    val consent: FirebaseListener = consent
    val optOutAction: FirebaseOptOutAction = FirebaseOptOutAction(this)

    data class FirebaseEvent(val type: String, val properties: Bundle) {
        override fun toString(): String = "GtmEvent(type=$type, properties=$properties)"
    }

    interface FirebaseListener :
        TrackingConsent,
        ConsentProvider

    /**
     * Proceeds only for an enabled config with flags sharing a bit with 5: flags 4 passes, flags 2
     * does not.
     */
    class FirebaseEventFilter : AnalyticsClient.RetryPolicy {
        override fun shouldProceed(config: AnalyticsClient.ClientConfig?, flags: Int): Boolean =
            config?.isEnabled == true && (flags and 5) != 0

    }

    class FirebaseEventMapper(
        var visitorId: String?,
        val specialKeys: HashMap<String, String>
    ) :
        AnalyticsClient.EventAdapter<FirebaseEvent> {
        override fun adapt(config: AnalyticsClient.ClientConfig?, event: AnalyticsEvent): FirebaseEvent {
            // The visitor id is written into the event itself before merging, so its key goes
            // through the same abbreviation below and becomes VI unless specialKeys maps it.
            visitorId?.let { putEventParam(event, "Visitor Id", it) }
            val params = config?.extras?.also { mergeBundles(it, event.params) } ?: event.params
            val bundle = Bundle()
            val pattern = Pattern.compile("[^A-Za-z0-9 ]") //To replace any non alphnumeric chars.

            for (key in params.keySet()) {
                // Non-string values and the text null in any case are skipped.
                val value = params.getString(key)?.takeIf { it.lowercase(Locale.US) != "null" } ?: continue
                // Spaces become underscores, and the result is cut to 36 characters.
                val replacedValue = value.replace(" ", "_").let {
                    if (it.length > 36) {
                        it.substring(0, 36)
                    } else {
                        it
                    }
                }
                val finalValue = if (key == "PS") {
                    replacedValue
                } else {
                    // Everything but letters, digits and spaces is removed, including the
                    // underscores just added, so New York becomes NewYork; only PS keeps them.
                    val matcher = pattern.matcher(replacedValue)
                    matcher.replaceAll("")
                }

                // Keys without a specialKeys entry keep their name if they are one word, or else
                // become their words' initials in upper case: page type becomes PT.
                val specialKey = specialKeys[key] ?: run {
                    val words = key.split(" ")
                    val result = if (words.size < 2) key else {
                        val builder = StringBuilder()
                        words.forEach { builder.append(it[0]) }
                        builder.toString().uppercase(Locale.US)
                    }
                    result
                }

                putParam(specialKey, finalValue, bundle)
            }

            // The type comes from PT, else from EA.
            val eventType = bundle[if (bundle.containsKey("PT")) "PT" else "EA"].toString()
            return FirebaseEvent(eventType, bundle)
        }
    }

    override fun createClient(): FirebaseAnalytics = FirebaseAnalytics.getInstance(context).also {
        optOutAction.invoke(it)
        AppUtils.logDebug(this, "Initialized with instance -> $it")
    }

    override fun applyConsent(client: FirebaseAnalytics) = optOutAction(client)

    override fun publish(event: FirebaseEvent) {
        AppUtils.logDebug(this, "Publishing event -> $event")
        client?.logEvent(event.type, event.properties)
    }
}
