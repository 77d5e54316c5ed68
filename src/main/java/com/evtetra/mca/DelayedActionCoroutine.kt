/*
 * Suspend extension that hides the receiver modal bottom sheet.
 */
package com.evtetra.mca

import androidx.compose.material.ModalBottomSheetState

internal suspend fun ModalBottomSheetState.delayedAction() {
    hide()
}
