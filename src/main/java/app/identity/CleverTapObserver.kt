/*
 * Bridges Firebase push events to CleverTap: onMessage copies the message data into a Bundle and
 * shows a notification only for CleverTap's own pushes, while onToken registers the token with the
 * account's global instance.
 */
package app.identity

import android.content.Context
import android.os.Bundle
import app.analytics.CleverTapClient
import app.observer.Observer
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.RemoteMessage

/**
 * Hands CleverTap the push messages it sent and each new push token, for the configured account.
 */
class CleverTapObserver(private val config: CleverTapClient.CleverTapConfig) : Observer {
    override fun onMessage(context: Context, message: RemoteMessage) {
        // Each data entry becomes a string extra, since CleverTap reads its payload from a Bundle.
        val extras = Bundle().also { bundle -> message.data.forEach { (key, value) -> bundle.putString(key, value) } }
        if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
            CleverTapAPI.createNotification(context, extras)
        }
    }

    override fun onToken(context: Context, token: String) {
        // Without an account id the token is dropped; a null global instance also skips
        // registration.
        val accountId = config.accountId ?: return
        CleverTapAPI.getGlobalInstance(context, accountId)?.pushFcmRegistrationId(token, config.isPushEnabled)
    }
}
