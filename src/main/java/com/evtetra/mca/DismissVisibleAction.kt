/*
 * Each call hides the bottom sheet by setting its visibility state to false.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState

internal class DismissVisibleAction(
    private val bottomSheetVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        bottomSheetVisible.value = false
    }
}
