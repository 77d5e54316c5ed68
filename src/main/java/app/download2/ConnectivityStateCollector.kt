/*
 * Suspends while the caller's coroutine runs, copying every state from a fresh connectivity flow
 * into the given MutableState; the flow only closes on cancellation.
 */
package app.download2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.model.ViewState

class ConnectivityStateCollector(private val context: Context) {
    suspend operator fun invoke(value: MutableState<ViewState>) {
        ConnectivityFlowProducer(context)
            .observe()
            .collect { state ->
                value.value = state
            }
    }
}
