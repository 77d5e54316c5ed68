/*
 * Starts a download for the item held in trackState for one pager page and mirrors its progress
 * into Compose state. Unlike TracksItemLoader, track is non-null here, and its id, taken through
 * currentIdOf, is passed as currentId, while its downloadId serves as the title.
 */
package app.tracks

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download2.currentIdOf
import app.download3.DownloadViewModel
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import kotlinx.coroutines.CoroutineScope

class ViewPagerTracksItemLoader(
    private val player: DownloadViewModel,
    private val context: Context,
    private val track: ArticleModel,
    private val trackState: MutableState<WalletItem?>,
    private val progressState: MutableState<Int>

) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        // lastPlayedId is the downloadId from getTrack(trackState), or -1L when that returns null;
        // each progress value is written into progressState by ViewPagerProgressUpdater.
        player.download(
            context = context,
            item = getTrack(trackState),
            lastPlayedId = getTrack(trackState)?.downloadId ?: -1L,
            currentId = currentIdOf(track),
            title = track.downloadId,
            onProgress = ViewPagerProgressUpdater(progressState)
        )
    }

    class ViewPagerProgressUpdater(
        private val progressState: MutableState<Int>
    ) : Function1<Int, Unit> {
        override operator fun invoke(progress: Int) {
            progressState.value = progress

        }
    }
}
