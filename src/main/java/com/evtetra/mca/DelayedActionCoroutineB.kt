/*
 * Second suspend extension that hides the receiver bottom sheet through hide().
 */
package com.evtetra.mca

import androidx.compose.material.ModalBottomSheetState

internal suspend fun ModalBottomSheetState.delayedActionB() {
    hide()
}
