/*
 * Shows the player's progress bar only while playback is running. On every playing-state change,
 * the listener looks up the exo_progress view inside the given player view and toggles its
 * visibility.
 */
package gamedetails

import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import es.vodafone.games.R

/**
 * Only onIsPlayingChanged does anything.
 */
class PlayerEventListener(
    private val playerView: StyledPlayerView
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val controller = playerView.findViewById<View>(R.id.exo_progress)
        val progress = controller as? DefaultTimeBar
        // 0 and 8 are View.VISIBLE and View.GONE. The safe cast means nothing happens if the view
        // is missing or is not a DefaultTimeBar.
        progress?.setVisibility(if (isPlaying) 0 else 8)
    }
}
