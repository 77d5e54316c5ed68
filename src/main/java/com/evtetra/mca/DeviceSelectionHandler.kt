/*
 * Callback that dispatches removal of the selected devices, then closes the dialog.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.store.PurchaseAction
import device.Device
import app.download2.MainViewModel

internal class DeviceSelectionHandler(
    private val store: MainViewModel,
    private val dialogOpen: MutableState<Boolean>
) : Function1<ArrayList<*>, Unit> {
    override fun invoke(selectedDevices: ArrayList<*>) {
        // Entries that are not Device are dropped silently before dispatch.
        store.dispatch(PurchaseAction.RemoveDevices(selectedDevices.filterIsInstance<Device>()))
        dialogOpen.value = false
    }
}
