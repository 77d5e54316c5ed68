/*
 * Cleanup result for a Compose DisposableEffect. When the effect leaves composition or its keys
 * change, it detaches the play callback from the tracker, the lifecycle observer and the player
 * listener, then releases the ExoPlayer.
 */
package app.games.trailers

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.player.MusicPlayerViewModel
import app.player.PlaybackEvent
import com.google.android.exoplayer2.ExoPlayer

internal class TrailerDisposable(
    val tracker: MusicPlayerViewModel,
    val playAction: () -> Unit,
    val lifecycleOwner: LifecycleOwner,
    val lifecycleObserver: LifecycleObserver,
    val player: ExoPlayer,
    val playerListener: TrailerPlayerListener,
) : DisposableEffectResult {
    override fun dispose() {
        // Passes the same playAction and event this object was given.
        tracker.removeListener(
            playAction, PlaybackEvent.ON_PLAY
        )
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        player.removeListener(playerListener)
        // Release comes last, after every listener is detached; the player must not be used after
        // this.
        player.release()
    }
}
