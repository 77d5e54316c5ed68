package app.download2

import android.net.ConnectivityManager
import android.net.Network
import app.model.ViewState

/**
 * Reports per network, so losing one network emits Event (disconnected) even if another remains.
 */
class ConnectivityCallback(private val callback: (ViewState) -> Unit) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        callback(ViewState.Idle)
    }

    override fun onLost(network: Network) {
        callback(ViewState.Event)
    }
}
