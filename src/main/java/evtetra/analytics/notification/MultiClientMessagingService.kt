package evtetra.analytics.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import messaging.MessagingApp

/**
 * Forwards each message and token to every client from the application. Nothing is forwarded when
 * the application is not a MessagingApp.
 */
class MultiClientMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        ((application as? MessagingApp)?.clients())?.forEach { client ->
            client.onMessage(applicationContext, message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        ((application as? MessagingApp)?.clients())?.forEach { client ->
            client.onToken(applicationContext, token)
        }
    }
}
