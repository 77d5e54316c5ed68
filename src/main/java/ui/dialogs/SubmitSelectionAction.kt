/*
 * A Function0 that passes the list held in selectedItems to onSelectionSubmitted, reading the
 * state's value at the moment it is invoked.
 */
package ui.dialogs

import androidx.compose.runtime.MutableState
import device.Device

class SubmitSelectionAction(
    val selectedItems: MutableState<ArrayList<Device>>,
    val onSelectionSubmitted: (ArrayList<Device>) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onSelectionSubmitted(selectedItems.value)
    }
}
