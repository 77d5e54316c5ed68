/*
 * Suspends until show() on the given modal bottom sheet returns.
 */
package com.evtetra.mca

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

internal suspend fun expandSheetCoroutine(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
