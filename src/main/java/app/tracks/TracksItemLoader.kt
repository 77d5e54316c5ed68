/*
 * Starts a download for the item currently held in trackState and mirrors its progress into
 * Compose state. invoke reads the item through currentItem, uses the captured track's downloadId
 * as the title, and passes a TracksProgressUpdater that writes each progress value into
 * progressState.
 */
package app.tracks

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download3.DownloadViewModel
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import kotlinx.coroutines.CoroutineScope

class TracksItemLoader(
    private val player: DownloadViewModel,
    private val context: Context,
    private val track: ArticleModel?,
    private val trackState: MutableState<WalletItem?>,
    private val progressState: MutableState<Int>

) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        // lastPlayedId is the current item's downloadId, or -1L when trackState holds null; the
        // title is null when track is null.
        player.download(
            context = context,
            item = currentItem(trackState),
            lastPlayedId = currentItem(trackState)?.downloadId ?: -1L,
            title = track?.downloadId,
            onProgress = TracksProgressUpdater(progressState)
        )
    }

    class TracksProgressUpdater(
        private val progressState: MutableState<Int>
    ) : Function1<Int, Unit> {
        override operator fun invoke(progress: Int) {

            progressState.value = progress
        }
    }
}
