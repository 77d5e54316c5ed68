/*
 * Turns an array of checked flags into a new list of the devices whose flag is true, keeping their
 * order, and stores it in the shared state.
 */
package ui.dialogs

import androidx.compose.runtime.MutableState
import device.Device

class DeviceSelectionCallback(val devicesState: MutableState<ArrayList<Device>>, val devices: ArrayList<Device>): (Array<Boolean>) -> Unit {
    /**
     * selectedState must be at least as long as devices, since each device's index is read from
     * it.
     */
    override operator fun invoke(selectedState: Array<Boolean>) {
        devicesState.value = arrayListOf<Device>().apply {
            devices.forEachIndexed { index, device ->
                if(selectedState[index]) this.add(device)
            }
        }
    }
}
