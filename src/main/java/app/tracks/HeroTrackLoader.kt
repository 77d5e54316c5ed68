/*
 * Starts a download of one hero track from a coroutine and mirrors its progress into Compose
 * state. invoke hands the stored track, title and context to DownloadViewModel.download together
 * with a HeroProgressUpdater, and each progress callback writes its integer into progressState.
 */
package app.tracks

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download3.DownloadViewModel
import app.downloadmodel.WalletItem
import kotlinx.coroutines.CoroutineScope

class HeroTrackLoader(
    private val player: DownloadViewModel,
    private val context: Context,
    private val track: WalletItem?,
    private val trackTitle: String,
    private val progressState: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        val updater = HeroProgressUpdater(progressState)
        // lastPlayedId is the track's downloadId, or -1L when track is null.
        player.download(
            context = context,
            item = track,
            lastPlayedId = track?.downloadId ?: -1L,
            title = trackTitle,
            onProgress = updater
        )
    }

    class HeroProgressUpdater(
        private val progressState: MutableState<Int>
    ) : Function1<Int, Unit> {
        override operator fun invoke(p1: Int) {
            progressState.value = p1
        }
    }
}
