/*
 * Handles a download id by marking it installable in the view model. A null id is ignored.
 */
package com.evtetra.mca

import app.download2.MainViewModel
import app.downloadmodel.PurchaseState
import app.store.PurchaseAction

class InstallIdHandler(private val viewModel: MainViewModel) : (Long?) -> Unit {
    override fun invoke(id: Long?) {
        if (id == null) {
            return
        } else {
            // For example, id 17 dispatches DownloadingStatusChanged(17, Installable).
            viewModel.dispatch(
                PurchaseAction.DownloadingStatusChanged(
                    id,
                    PurchaseState.Installable
                )
            )
            return
        }
    }
}
