/*
 * Closes a dialog by setting its shared Compose visibility state to false.
 */
package app.myaccount.ui

import androidx.compose.runtime.MutableState as m1_2

class HideDialogState(private val dialogState: m1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        dialogState.value = false
    }
}
