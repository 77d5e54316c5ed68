/*
 * Starts a chapter download through DownloadViewModel for the wallet item currently held in
 * audiobookState. Progress values reported by the download are routed back into progressState.
 * start is not a suspend function, and the shown code launches no coroutine itself. The file path
 * is built from the chapter, and the content type comes from the chapter.
 */
package app.audiobook.hero

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download2.buildDownloadFilePath
import app.download3.DownloadViewModel
import catalog.model.ArticleModel
import app.downloadmodel.WalletItem

class ChapterItemCoroutine(
    private val repository: DownloadViewModel,
    private val context: Context,
    private val chapter: ArticleModel,
    private val audiobookState: MutableState<WalletItem?>,
    private val progressState: MutableState<Int>,
) {
    /**
     * Progress callback handed to download. Each reported value overwrites progressState, so the
     * most recent report is the one shown.
     */
    class ChapterProgressSetter(private val progressState: MutableState<Int>) : (Int) -> Unit {
        override fun invoke(value: Int) {
            progressState.value = value
        }
    }

    fun start() {
        val value = audiobookState.value
        // When no wallet item is held, -1 is passed as the download id.
        val id: Long = audiobookState.value?.downloadId ?: -1L
        repository.download(
            context,
            value,
            id,
            buildDownloadFilePath(chapter),
            chapter.contentType,
            ChapterProgressSetter(progressState),
        )
    }
}
