/*
 * Callback that sets the item identified by the given Long back to Downloadable in the store.
 */
package com.evtetra.mca

import app.downloadmodel.PurchaseState
import app.store.PurchaseAction
import app.download2.MainViewModel

internal class DownloadProgressHandler(
    private val store: MainViewModel
) : Function1<Long?, Unit> {
    override fun invoke(params: Long?) {
        // A null argument dispatches nothing.
        params?.let { downloadId ->
            store.dispatch(
                PurchaseAction.DownloadingStatusChanged(
                    downloadId,
                    PurchaseState.Downloadable
                )
            )
        }
    }
}
