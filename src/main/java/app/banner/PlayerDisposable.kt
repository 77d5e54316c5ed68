/*
 * Tears down a Compose player effect: on dispose it unregisters the screen-visibility observer
 * from the lifecycle, detaches the event listener, releases the ExoPlayer and removes onDispose
 * from the scope's ON_PLAY listeners.
 */
package app.banner

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import gamedetails.ScreenVisibilityObserver
import playback.MusicPlayerViewModel
import app.player.PlaybackEvent

class PlayerDisposable(
    val lifecycleOwner					:LifecycleOwner,
    lifecycleObserver					:ScreenVisibilityObserver,
    val player							:ExoPlayer,
    val playerListener					:PlayerEventListener,
    val scope							:MusicPlayerViewModel,
    val onDispose						:() -> Unit
) :DisposableEffectResult{
    val lifecycleObserver: LifecycleObserver = lifecycleObserver

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        player.removeListener(playerListener)
        // The listener is removed before release, while the player is still live.
        player.release()
        scope.removeListener(onDispose, PlaybackEvent.ON_PLAY)
    }
}
