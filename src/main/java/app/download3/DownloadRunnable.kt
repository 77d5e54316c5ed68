package app.download3

import app.downloadmodel.WalletItem

/**
 * Runs on its own thread for one StartFileDownload effect: hands the file to DownloadHelper, whose
 * updater marks the wallet item as Downloading under the id DownloadManager assigns. Without a
 * wallet item there is nothing to track, so nothing is enqueued.
 */
internal class DownloadRunnable(
    private val fileNameWithPath: String,
    private val viewModel: DownloadViewModel,
    private val walletItem: WalletItem?,
    private val downloadUrl: String,
) : Runnable {
    override fun run() {
        val item = walletItem ?: return
        viewModel.downloader.enqueueDownload(
            downloadUrl, fileNameWithPath, item.contentType, DownloadingStateUpdater(viewModel, item)
        )
    }
}
