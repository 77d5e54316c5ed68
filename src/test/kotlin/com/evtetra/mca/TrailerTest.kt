package com.evtetra.mca

import android.view.View
import android.view.ViewGroup
import com.evtetra.mca.ProgramStart.openMoreEntry
import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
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
    /** The games page's trailer plays the stand-in's video at once, muted; its mute button, shown with the controls, turns the sound on. */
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
    }

    private fun playerView(view: View): StyledPlayerView? = view as? StyledPlayerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }
}
