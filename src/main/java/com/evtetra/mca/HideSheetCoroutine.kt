/*
 * Suspends until hide() on the given modal bottom sheet returns.
 */
package com.evtetra.mca

import androidx.compose.material.ModalBottomSheetState

internal suspend fun hideSheetCoroutine(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
