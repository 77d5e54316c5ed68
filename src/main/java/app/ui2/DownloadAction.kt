/*
 * Defines the intents a download screen sends to DownloadProcessor: one requests a file download,
 * four report lifecycle events by a download id that may be null.
 */
package app.ui2

import app.downloadmodel.WalletItem

sealed class DownloadAction {

    data class StartFileDownload(
        val fileNameWithPath: String, val downloadUrl: String, val walletItem: WalletItem?
    ) : DownloadAction()

    data class DownloadFileStarted(val downloadId: Long?):DownloadAction()
    data class DownloadFilePaused(val downloadId: Long?):DownloadAction()
    data class DownloadFileFailed(val downloadId: Long?):DownloadAction()
    data class DownloadFileCompleted(val downloadId: Long?):DownloadAction()
    /**
     * The default is null, and the processor copies this map straight into state, so a bare
     * UpdateProgressMap() clears all progress.
     */
    data class UpdateProgressMap(val progressMap: Map<Long, Int>? = null) : DownloadAction()
}
