/*
 * Callback that takes a started download's id and dispatches DownloadFileStarted to the view
 * model. It then records that id on the wallet item with status Downloading; the reported
 * DownloadState is ignored.
 */
package app.download3

import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import app.ui2.DownloadAction

class DownloadingStateUpdater(
    private val viewModel: DownloadViewModel,
    private val item: WalletItem
) : Function2<Long, DownloadViewModel.DownloadState, Unit> {
    override fun invoke(downloadId: Long, downloadStatus: DownloadViewModel.DownloadState) {
        viewModel.dispatch(DownloadAction.DownloadFileStarted(downloadId))
        viewModel.updateWalletItem(item, downloadId, PurchaseState.Downloading.value)
    }
}
