package app.observer

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

/**
 * An observer that the application keeps for the lifetime of the process; the messaging service
 * hands it each push message and each new push token.
 */
interface Observer {
    fun onMessage(context: Context, message: RemoteMessage)

    fun onToken(context: Context, token: String)
}
