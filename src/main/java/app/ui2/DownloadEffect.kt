/*
 * Mirrors the non-progress actions as one-shot effects that DownloadProcessor emits field for
 * field; progress updates have no effect here and go into DownloadState instead.
 */
package app.ui2

import app.downloadmodel.WalletItem

sealed class DownloadEffect {

    data class StartFileDownload(
        val fileNameWithPath: String, val downloadUrl: String, val walletItem: WalletItem?
    ) : DownloadEffect()

    data class DownloadFileStarted(val downloadId: Long?):DownloadEffect()
    data class DownloadFilePaused(val downloadId: Long?):DownloadEffect()
    data class DownloadFileFailed(val downloadId: Long?):DownloadEffect()
    data class DownloadFileCompleted(val downloadId: Long?):DownloadEffect()
}
