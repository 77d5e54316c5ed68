package com.evtetra.mca

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import com.evtetra.mca.ProgramStart.openMoreEntry
import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrailerTest {
    /** The games page's trailer plays the stand-in's video at once, muted; its mute button, shown with the controls, turns the sound on; once it has ended, the app's saved state can be sent. */
    @Test
    fun trailerPlaysMutedAndItsMuteButtonToggles() {
        val activity = start("Star Runner")
        openMoreEntry(activity, "Games")
        assertTrue(ScreenProbe.waitFor(activity, "Play online"))
        assertTrue(until(10) { ScreenProbe.shows(activity, "Trailers").also { if (!it) ScreenProbe.scroll(activity, 600f) } })
        assertTrue(until(10) { playerView(activity.window.decorView)?.player?.currentMediaItem != null })
        val view = playerView(activity.window.decorView)!!
        val player = view.player!!
        assertEquals("https://backend.example/trailer/1001.wav", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(0f, player.volume)
        // the mute button shows with the video's controls, which a tap on the video shows (or hides)
        assertTrue(until(10) { ScreenProbe.shows(activity, "Mute/Unmute button").also { if (!it) view.performClick() } })
        ScreenProbe.tap(activity, "Mute/Unmute button")
        assertTrue(until { player.volume == 1f })
        // the trailer ends (its state is kept), and the app goes to the background: its saved state can be sent
        assertTrue(until(10) { player.playbackState == Player.STATE_ENDED || "1001" !in player.currentMediaItem?.localConfiguration?.uri.toString() })
        ScreenProbe.pass(500)
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state)
        Parcel.obtain().apply { writeBundle(state) }.recycle()
    }

    private fun playerView(view: View): StyledPlayerView? = view as? StyledPlayerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }
}
