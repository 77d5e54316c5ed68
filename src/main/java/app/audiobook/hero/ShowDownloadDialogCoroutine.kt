/*
 * Starts a download through the view model with the wallet item, its downloadId (or -1L when the
 * item or id is null), a path built from audioBook and its content type. Each progress value is
 * written to progress, and a value of exactly 100 launches loadAudioBookCoroutine in scope.
 */
package app.audiobook.hero

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download2.buildDownloadFilePath
import app.download3.DownloadViewModel
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun showDownloadDialogCoroutine(
    downloadViewModel: DownloadViewModel,
    context: Context,
    audioBook: ArticleModel?,
    walletItem: MutableState<WalletItem?>,
    progress: MutableState<Int>,
    scope: CoroutineScope
) {
    val safeL = walletItem.readWalletItem()
    val safeL2 = walletItem.readWalletItem()
    val safeL3 = safeL2?.downloadId
    val safeL4 = safeL3 ?: -1L
    downloadViewModel.download(
        context,
        safeL,
        safeL4,
        buildDownloadFilePath(audioBook),
        audioBook?.contentType
    ) { newProgress ->
        progress.value = newProgress
        // Once the download is complete, its tracks are marked as playable.
        if (progress.value != 100) return@download
        // An entry with no id member maps to an empty string, so the list keeps one id per entry.
        val trackIds = audioBook?.collectionEntries?.map { it.asJsonObject.get("id")?.asString ?: "" }
        // With no audiobook or no entries nothing is launched; each callback that reports 100
        // launches a new load.
        if (trackIds == null) return@download
        scope.launch {
            loadAudioBookCoroutine(audioBook, trackIds)
        }
    }
}
