package com.evtetra.mca

import android.app.DownloadManager
import com.evtetra.mca.ProgramStart.startSignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameDownloadTest {
    /**
     * Signed in, the free game's Download takes it: its package is asked of the system's DownloadManager at the
     * stand-in's delivery URL; once downloaded the game is installable, and Install hands the package to the installer.
     * Once the system has installed it, the game is playable, and Play starts the game's launcher.
     */
    @Test
    fun theFreeGameDownloadsInstallsAndPlays() {
        val activity = startSignedIn()
        ScreenProbe.pass(2000)
        ScreenProbe.tap(activity, "Home")
        assertTrue(ScreenProbe.waitFor(activity, "Star Runner"))
        ScreenProbe.tap(activity, "Star Runner")
        assertTrue(ScreenProbe.waitFor(activity, "Download"))
        ScreenProbe.tap(activity, "Download")
        assertTrue(ScreenProbe.waitFor(activity, "Download started"))
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val urls = (0L..downloads.requestCount).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri.toString() }
        assertEquals(listOf("https://backend.example/apk/1001.apk"), urls)
        assertEquals(1, ScreenProbe.downloads(activity))
        assertTrue(ScreenProbe.waitFor(activity, "Install"))
        ScreenProbe.tap(activity, "Install")
        assertTrue(ProgramStart.until { activity.packageManager.packageInstaller.allSessions.isNotEmpty() })
        assertEquals(listOf("com.example.starrunner"), ScreenProbe.install(activity))
        assertTrue(ScreenProbe.waitFor(activity, "Play"))
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Play")
        val launch = activity.packageManager.getLaunchIntentForPackage("com.example.starrunner")!!
        assertTrue(ProgramStart.until { shadowOf(activity).nextStartedActivity?.filterEquals(launch) == true })
    }
}
