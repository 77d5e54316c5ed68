/*
 * Suspending step that, when a dialog listener is stored, passes it the current app state through
 * onConfigChanged. With no listener it does nothing, and the scope argument is unused.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import analytics.AnalyticsListener
import app.store.AppState
import kotlinx.coroutines.CoroutineScope

class DialogObserverCoroutine(
    private val dialogState: MutableState<AnalyticsListener?>,
    private val uiState: State<AppState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val listener = dialogState.value
        if (listener != null) {
            listener.onConfigChanged(uiState.value)
        }
    }
}
