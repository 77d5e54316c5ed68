package com.evtetra.mca

import androidx.compose.material.ModalBottomSheetState

/**
 * Thin suspend wrapper; all behaviour comes from the receiver's hide() call.
 */
internal suspend fun ModalBottomSheetState.hideSheet() {
    hide()
}
