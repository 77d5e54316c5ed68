/*
 * Suspends while the modal bottom sheet animates to its hidden state.
 */
package com.evtetra.mca

import androidx.compose.material.ModalBottomSheetState

internal suspend fun sheetHideCoroutine(modalSheetState: ModalBottomSheetState) {

    modalSheetState.hide()
}
