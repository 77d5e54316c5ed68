/*
 * Mirrors each wallet item emitted for url and id into downloadState, and passes the non-null
 * ones, with the current audiobook, to updateDownloadStatus.
 */
package app.audiobook.hero

import androidx.compose.runtime.MutableState
import app.download2.updateDownloadStatus
import app.downloadmodel.WalletItem
import app.repository.DownloadRepository
import catalog.model.ArticleModel

suspend fun observeDownloadCoroutine(
    repository: DownloadRepository?,
    url: MutableState<String>,
    id: MutableState<String>,
    downloadState: MutableState<WalletItem?>,
    audioBookState: MutableState<ArticleModel?>
) {
    // url and id are read once here, so later changes to them do not switch the flow being
    // collected; a null repository or flow returns at once.
    val flow = repository?.walletItemFlow(url.value, id.value)
    if (flow == null) return
    flow.collect { item ->
        downloadState.value = item
        val safeL = downloadState.value ?: return@collect
        updateDownloadStatus(safeL, audioBookState.value)
    }
}
