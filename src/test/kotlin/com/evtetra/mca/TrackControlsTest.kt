package com.evtetra.mca

import androidx.compose.ui.semantics.SemanticsActions
import androidx.media3.common.Player
import com.evtetra.mca.ProgramStart.openAlbumSignedIn
import com.evtetra.mca.ProgramStart.plays
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackControlsTest {
    /**
     * Signed in, an album's Listen to all: at its first track's end the next one starts; the mini player's play then
     * plays it again, and the full player's slider seeks in it.
     */
    @Test
    fun theNextTrackFollowsAndPlayAndSeekReachThePlayer() {
        val activity = openAlbumSignedIn()
        val played = plays()
        val preview = "https://backend.example/preview/"
        var seeks = 0
        ScreenProbe.musicPlayer()!!.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks++
            }
        })
        ScreenProbe.tap(activity, "Listen to all")
        assertTrue(played.toString(), until(10) { played == listOf("${preview}2101.wav", "${preview}2102.wav") })
        ScreenProbe.tap(activity, "Home")
        assertTrue(until { !ScreenProbe.shows(activity, "Listen to all") })
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Music") // the track has ended: play
        assertTrue(played.toString(), until(10) { played.size == 3 && played.last() == "${preview}2102.wav" })
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Evening") // the mini player opens the full player
        assertTrue(ScreenProbe.waitFor(activity, "Now playing"))
        val before = seeks
        val slider = ScreenProbe.roots(activity).flatMap { ScreenProbe.all(it) }.first { it.config.contains(SemanticsActions.SetProgress) }
        slider.config[SemanticsActions.SetProgress].action?.invoke(0.5f)
        assertTrue(until { seeks == before + 1 })
    }
}
