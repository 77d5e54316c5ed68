/*
 * Player listener bound to one StyledPlayerView that toggles its time bar as playback starts and
 * stops.
 */
package app.games.trailers

import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import es.vodafone.games.R

/**
 * Shows the progress bar only while playing. Only onIsPlayingChanged acts.
 */
class PlayerViewListener(
    val playerView: StyledPlayerView
) : Player.Listener {
    /**
     * The view is looked up on every change. The safe cast means a missing exo_progress view, or
     * one that is not a DefaultTimeBar, is left as it is. GONE also drops the bar's layout space
     * while playback is stopped.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        (playerView.findViewById<View>(R.id.exo_progress) as? DefaultTimeBar)
            ?.visibility = if (isPlaying) View.VISIBLE else View.GONE
    }
}
