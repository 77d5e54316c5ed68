package com.evtetra.mca

import androidx.compose.material.ModalBottomSheetState

internal suspend fun ModalBottomSheetState.expandSheet() {
    // Delegates to show(), the sheet's public way to the Expanded state.
    show()
}
