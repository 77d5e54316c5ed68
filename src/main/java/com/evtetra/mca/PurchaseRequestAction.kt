/*
 * The callback's only effect is dispatching PurchaseAction.DismissDialog to the main view model.
 */
package com.evtetra.mca

import app.download2.MainViewModel
import app.store.PurchaseAction

class PurchaseRequestAction(
    private val viewModel: MainViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.dispatch(PurchaseAction.DismissDialog)
    }
}
