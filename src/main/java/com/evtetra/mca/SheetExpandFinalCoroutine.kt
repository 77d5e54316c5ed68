/*
 * Suspends while the modal bottom sheet animates to its shown state.
 */
package com.evtetra.mca

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

internal suspend fun sheetExpandFinalCoroutine(modalSheetState: ModalBottomSheetState) {
    modalSheetState.show()
}
