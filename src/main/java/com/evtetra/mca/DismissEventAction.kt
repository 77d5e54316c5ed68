/*
 * Dismiss callback that first closes the dialog and then asks the store to reload content.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.store.PurchaseAction
import app.download2.MainViewModel

internal class DismissEventAction(
    private val store: MainViewModel,
    private val dialogOpen: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        dialogOpen.value = false
        store.dispatch(PurchaseAction.ReloadContent)
    }
}
