package network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.model.ViewState

/**
 * The connection state right now: Idle when the active network offers internet, Event (no
 * connection) otherwise, including when there is no active network.
 */
fun currentConnectionState(connectivityManager: ConnectivityManager): ViewState {
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
        ViewState.Idle
    } else {
        ViewState.Event
    }
}
