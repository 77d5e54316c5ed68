/*
 * Starts a download for the current article. load reads the wallet item and article details from
 * the state snapshot, and derives the file path and content type from them. It hands all of these
 * to the download view model, along with a callback that writes each reported index into the
 * shared selected-index state.
 */
package gamedetails

import android.content.Context
import app.articledetails.ArticleDetailsState
import app.download2.buildDownloadFilePath
import app.download2.toEntryModel
import app.download3.DownloadViewModel

// Data loader for downloading games and updating selected index
internal class GameDataLoader(
    private val data: DownloadViewModel,
    private val context: Context,
    private val state: ArticleDetailsState,
    private val selectedIndex: androidx.compose.runtime.MutableState<Int>
) {
    suspend fun load() {
        // With no wallet item, the download id falls back to -1.
        val gameId = state.walletItem?.downloadId ?: -1L
        val model = state.articleDetails.toEntryModel()
        data.download(
            context,
            state.walletItem,
            gameId,
            model.buildDownloadFilePath(),
            state.articleDetails.contentType.value, SelectedIndexSetter(selectedIndex)
        )
    }

    // Nested class that updates the selected download index
    private class SelectedIndexSetter(private val selectedIndex: androidx.compose.runtime.MutableState<Int>) :
        (Int) -> Unit {
        override fun invoke(value: Int) {
            selectedIndex.value = value
        }
    }
}
