package app.download2

import com.google.android.exoplayer2.ExoPlayer

/** Calculates the current playback progress in percent from the player's position and duration. */
internal class MonitorProgressCalculator(private val player: ExoPlayer) {

    fun calculate(): Int {
        val totalDuration = player.duration
        // Position 30000 of 120000 gives 25; toInt truncates, so 99.9 gives 99.
        val currentProgress = player.currentPosition / totalDuration.toDouble() * 100
        return currentProgress.toInt()
    }
}
