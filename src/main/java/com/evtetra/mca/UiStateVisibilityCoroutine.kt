/*
 * Sets bottom sheet visibility once from the player state: hidden when Idle, shown for any other
 * playback status.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import player.PlaybackStatus
import player.PlayerState

internal suspend fun uiStateVisibilityCoroutine(
    uiState: State<PlayerState>,
    bottomSheetVisible: MutableState<Boolean>,
) {
    bottomSheetVisible.value = uiState.value.currentState !is PlaybackStatus.Idle
}
