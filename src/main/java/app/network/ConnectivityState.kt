package app.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.download2.ConnectivityStateCollector
import app.model.ViewState
import network.currentConnectionState

/**
 * The device's connection state while in composition: Idle when online, Event when not. Starts
 * from the current state and follows the network callbacks (ConnectivityStateCollector).
 */
@Composable
fun connectivityState(context: Context): State<ViewState> {
    val state: MutableState<ViewState> = remember {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mutableStateOf(currentConnectionState(manager))
    }
    LaunchedEffect(context) { ConnectivityStateCollector(context)(state) }
    return state
}
