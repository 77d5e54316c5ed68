package evtetra.analytics.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import app.observer.ObserverProvider

/**
 * Forwards each message and token to every observer of the application. Nothing is forwarded when
 * the application is not an ObserverProvider.
 */
class MultiClientMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        ((application as? ObserverProvider)?.observers)?.forEach { client ->
            client.onMessage(applicationContext, message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        ((application as? ObserverProvider)?.observers)?.forEach { client ->
            client.onToken(applicationContext, token)
        }
    }
}
