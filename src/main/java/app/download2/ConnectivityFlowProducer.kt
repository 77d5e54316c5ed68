/*
 * Turns system network callbacks into a Flow of ViewState: each collection registers its own
 * ConnectivityCallback, first sends the current state, then forwards every available or lost event
 * until the collector stops.
 */
package app.download2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.model.ViewState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import network.currentConnectionState

class ConnectivityFlowProducer(private val context: Context) {
    fun observe(): Flow<ViewState> = callbackFlow {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCallback = ConnectivityCallback { state ->
            trySend(state)
        }

        // Only networks that offer internet capability reach the callback; registration happens
        // before the initial send so no change is missed in between.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )

        // Emit the current state before any callback arrives
        trySend(currentConnectionState(connectivityManager))

        // Runs when the collector is cancelled; without it the callback would stay registered
        // after collection ends.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }
}
