package app.albums

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download2.buildDownloadFilePath
import app.download3.DownloadViewModel
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Suspend block that starts the album download. Progress updates and the follow-up loader use the
 * state and scope given here, not the scope passed to invoke.
 */
class HeroContentLoader(
    private val albumRepository: DownloadViewModel,
    private val context: Context, // App context
    private val albumMeta: WalletItem?, // Metadata for the album
    private val albumState: ArticleModel, // Album state
    private val progress: MutableState<Int>, // State for tracking progress
    private val scope: CoroutineScope // Coroutine scope for follow-up work
) : suspend (CoroutineScope) -> Unit {
    /**
     * The coroutineScope argument is unused. A missing albumMeta passes null and download id -1 to
     * the repository.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Retrieve album download ID, defaulting to -1 if null
        val downloadId = albumMeta?.downloadId ?: -1L

        // Calculate download path for the album
        val downloadPath = albumState.buildDownloadFilePath()

        // Start downloading the album
        albumRepository.download(
            context = context,
            albumElement = albumMeta,
            albumId = downloadId,
            downloadPath = downloadPath,
            albumType = albumState.contentType,
            listener = ProgressListener(albumState, progress, scope)
        )
    }

    /**
     * Listener for tracking download progress.
     */
    class ProgressListener(
        private val albumState: ArticleModel, // Album state
        private val progress: MutableState<Int>, // State for updating progress
        private val scope: CoroutineScope // Coroutine scope for follow-up work
    ) : (Int) -> Unit {
        /**
         * Called with each reported percent. Every call that reports exactly 100 launches the
         * follow-up loader, so repeated 100s launch it again.
         */
        override fun invoke(percent: Int) {
            progress.value = percent

            // Once progress reaches 100%, launch the follow-up loader with the entries' ids
            if (progress.value == 100) {
                // Entries without an "id" map to "", so the list keeps one item per entry, in the
                // same order.
                val albumApis = albumState.collectionEntries?.map { element ->
                    // Entry id, or empty when missing
                    element.asJsonObject["id"]?.asString ?: ""
                }
                // Null entries skip the follow-up. An empty list still launches it.
                if (albumApis != null) {
                    // Runs in the scope given at construction, separate from the download call's
                    // coroutine.
                    scope.launch {
                        HeroAlbumsLoader(
                            album = albumState,
                            ids = albumApis
                        ).load()
                    }
                }
            }
        }
    }
}
