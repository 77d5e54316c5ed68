/*
 * Starts a download through the view model for the item in state, saving to a path built from the
 * article.
 */
package search2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download3.DownloadViewModel
import app.download2.buildDownloadFilePath
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel

suspend fun searchItemsCoroutine(
    viewModel: DownloadViewModel,
    context: Context,
    article: ArticleModel?,
    state: MutableState<WalletItem?>,
    progress: MutableState<Int>,
) {
    // A null item or downloadId is passed as id -1; progress takes each byteRead value.
    viewModel.download(
        context = context,
        item = state.value,
        id = state.value?.downloadId ?: -1,
        fileName = buildDownloadFilePath(article),
        contentType = article?.contentType
    ) { byteRead ->
        progress.value = byteRead
    }
}
