/*
 * Copies the loading state from the UI state into the flag, once per call.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.store.AppState as UiState

internal suspend fun syncFlagCoroutine(
    flagState: MutableState<Boolean>,
    stateHolder: State<UiState>
) {
    flagState.value = stateHolder.value.isLoading
}
