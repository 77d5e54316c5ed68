/*
 * Starts a download through DownloadViewModel for a possibly absent wallet item and chapter. Each
 * progress value is forwarded into progressState, which AudiobookScreen reads to draw its progress
 * indicator.
 */
package app.audiobook.hero

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download2.buildDownloadFilePath
import app.download3.DownloadViewModel
import catalog.model.ArticleModel
import app.downloadmodel.WalletItem

class HeroBannerCoroutine(
    private val repository: DownloadViewModel,
    private val context: Context,
    private val audiobook: WalletItem?,
    private val chapter: ArticleModel?,
    private val progressState: MutableState<Int>,
) {
    /**
     * Each value reported by the download replaces the previous one in progressState.
     */
    class ProgressSetter(private val progressState: MutableState<Int>) : (Int) -> Unit {
        override fun invoke(value: Int) {
            progressState.value = value
        }
    }

    fun start() {
        // A missing wallet item gives -1 as the id.
        val id: Long = audiobook?.downloadId ?: -1L
        // Without a chapter, both the path and the content type passed to download are null.
        val path: String? = chapter?.let { buildDownloadFilePath(it) }
        repository.download(context, audiobook, id, path, chapter?.contentType, ProgressSetter(progressState))
    }
}
