/*
 * Sets up the app's analytics. The constructor builds Mixpanel, Firebase, CleverTap and Adjust
 * clients over the shared propertiesComposer and token, subscribes each to settings and starts
 * collection for the user when those are present. Only the Adjust client is kept, in
 * analyticsClient. As an AnalyticsListener it then forwards sent events to the user's event sink
 * and pushes new app state into propertiesComposer, so super properties read afterwards see it.
 */
package analytics

import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AdjustAnalyticsClient
import app.analytics.CleverTapClient
import app.analytics.FirebaseAnalyticsClient
import app.download2.FalseProvider
import tracking.EventRequest
import app.identity.CleverTapObserver
import app.common.putPreference
import app.store.AppState
import app.tracking.Settings
import app.tracking.User
import com.evtetra.mca.MainApplication
import evtetra.analytics.client.MixpanelAnalyticsClient
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Date
import java.util.Locale

class AnalyticsManager
constructor(
    val application: MainApplication,
    var propertiesComposer: SuperPropertiesComposer,
    val token: String
) : AnalyticsListener {
    // Shared provider instance, handed only to the Adjust provider.
    val flagProvider: () -> Boolean = FalseProvider.instance
    // The user is enabled unless the analytics configuration says "enabled": false.
    private val userLazy = lazy<User?> { User(propertiesComposer.getSuperProperty("enabled") != "false") }
    // Wraps the application's preference helper; like user, it is built on first access, which
    // happens inside init.
    private val settingsLazy = lazy<Settings?> { Settings(application.preferenceHelper) }
    // Assigned at the end of init, so it is set once the constructor returns; it holds the Adjust
    // client.
    lateinit var analyticsClient: AdjustAnalyticsClient

    val user: User?
        get() = userLazy.value

    val settings: Settings?
        get() = settingsLazy.value

    init {
        val abstractSuperProperties = propertiesComposer
        // Mixpanel
        val mixpanelClient =
            MixpanelAnalyticsClient(
                application.applicationContext,
                MixpanelSettings(application.applicationContext, abstractSuperProperties, token, BundleSupplier(this)),
                MixpanelTracker(application),
                MixpanelAnalyticsClient.MixpanelEventMapper(),
                MixpanelAnalyticsClient.MixpanelEventFilter()
            )

        settings?.also { mixpanelClient.subscribeToInitializer(it) }
        // Registered with the process lifecycle so the Mixpanel client receives app-level
        // lifecycle events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(mixpanelClient)
        // The first read of user happens here, so the "enabled" super property is checked at this
        // point.
        user?.also { mixpanelClient.startCollection(it) }

        // Firebase
        val firebaseProvider = BasicAnalyticsProvider(application, abstractSuperProperties, token)
        // The visitor id is created once (MD5 of the current time and a random number) and kept in the preferences
        var visitorId = firebaseProvider.application.preferenceHelper.getString("visitorID", null)
        if (visitorId == null) {
            // The seed is the millisecond time followed by a number from 1000 to 9999, e.g. time
            // 123456789 and 4321 give "1234567894321".
            val seed = String.format(Locale.US, "%d%d", Date().time, (Math.random() * 9000 + 1000).toInt())
            val digest = MessageDigest.getInstance("MD5")
            digest.reset()
            digest.update(seed.toByteArray(StandardCharsets.UTF_8))
            // MD5 yields 16 bytes, which the loop turns into a 32-character uppercase hex string.
            val hash = digest.digest()
            val hexDigits = "0123456789ABCDEF".toCharArray()
            val hex = CharArray(hash.size * 2)
            for (i in hash.indices) {
                // Bytes are signed, so masking maps e.g. -89 to 167; 167 ushr 4 is 10, giving 'A',
                // and 167 and 0xf is 7, giving '7'.
                val value = hash[i].toInt() and 0xff
                hex[i * 2] = hexDigits[value ushr 4]
                hex[i * 2 + 1] = hexDigits[value and 0xf]
            }
            visitorId = String(hex)
            // Persisted so later launches reuse the same id instead of generating a new one.
            putPreference(firebaseProvider.application.preferenceHelper, "visitorID", visitorId)
        }
        val firebaseClient =
            FirebaseAnalyticsClient(
                application.applicationContext,
                firebaseProvider,
                MixpanelTracker(application),
                FirebaseAnalyticsClient.FirebaseEventMapper(
                    visitorId,
                    PropertyNameMap.ABBREVIATIONS
                ),
                FirebaseAnalyticsClient.FirebaseEventFilter()
            )

        settings?.also { firebaseClient.subscribeToInitializer(it) }
        user?.also { firebaseClient.startCollection(it) }

        // CleverTap
        val cleverTapProvider = CleverTapProvider(application, abstractSuperProperties, token)
        val cleverTapClient =
            CleverTapClient(
                application,
                cleverTapProvider,
                MixpanelTracker(application),
                CleverTapClient.CleverTapEventMapper(),
                CleverTapClient.CleverTapEventFilter()
            )

        settings?.also { cleverTapClient.subscribeToInitializer(it) }
        user?.also { cleverTapClient.startCollection(it) }

        // Replaces the application's observers list with one holding only the CleverTap observer.
        application.observers = arrayListOf(CleverTapObserver(cleverTapProvider))

        // Adjust
        val adjustClient =
            AdjustAnalyticsClient(
                application,
                AdjustProvider(application, abstractSuperProperties, token, flagProvider) ,
                MixpanelTracker(application),
                AdjustAnalyticsClient.AdjustEventAdapter(),
                AdjustAnalyticsClient.AdjustEventFilter()
            )

        settings?.also { adjustClient.subscribeToInitializer(it) }
        user?.also { adjustClient.startCollection(it) }

        this.analyticsClient = adjustClient
    }

    override fun onEventSent(wrapper: EventRequest) {
        val user = this.user
        // Events are dropped when there is no user or the user is disabled.
        if (user != null && user.isEnabled()) {
            user.eventSink.send(wrapper)
        }
    }

    override fun onConfigChanged(mainState: AppState) {
        // AnalyticsPropertiesBuilder reads this config with !!, so it must be set before those
        // properties are built.
        this.propertiesComposer.config = mainState
    }
}
