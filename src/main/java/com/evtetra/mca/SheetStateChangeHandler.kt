/*
 * Decides whether a modal sheet value change is allowed and, as a side effect, updates the typing
 * flag.
 */
package com.evtetra.mca

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import bottomSheet.BottomSheetState
import bottomSheet.BottomSheetType

internal class SheetStateChangeHandler(
    private val isTyping: MutableState<Boolean>,
    private val state: State<BottomSheetState>,
) : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        // Typing becomes true when the sheet hides or the current sheet is MoreNavSheet. For
        // example, Expanded with any other sheet type sets it false.
        isTyping.value = it == ModalBottomSheetValue.Hidden
                || state.value.bottomSheetType == BottomSheetType.MoreNavSheet
        // Every change except the half-expanded one is accepted
        return it != ModalBottomSheetValue.HalfExpanded
    }
}
