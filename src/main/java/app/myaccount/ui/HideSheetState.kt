/*
 * Closes a sheet by setting its shared Compose visibility state to false.
 */
package app.myaccount.ui

import androidx.compose.runtime.MutableState as m1_2

class HideSheetState(private val sheetState: m1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        sheetState.value = false
    }
}
