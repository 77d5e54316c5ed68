package com.evtetra.mca

import com.evtetra.mca.ProgramStart.logInFromLibrary
import com.evtetra.mca.ProgramStart.session
import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebLoginTest {
    /**
     * With in-app login off, Log in opens the login page in a web view: its error redirect closes it and
     * shows the error; its sign-in redirect (the stand-in's page) makes the session a user's.
     */
    @Test
    fun webLoginRedirectsErrorThenSuccess() {
        System.setProperty("remoteconfig.url", "https://backend.example/remote-config?inAppLogin=false")
        val activity = start("Star Runner")
        logInFromLibrary(activity)
        val loginPage = "web view: https://backend.example/login/"
        assertTrue(until { loginPage in ScreenProbe.screen(activity) })
        ScreenProbe.redirect(activity, "https://localhost/?error=access_denied")
        assertTrue(ScreenProbe.waitFor(activity, "access_denied"))
        assertFalse("web view:" in ScreenProbe.screen(activity))
        ScreenProbe.tap(activity, "Log in")
        assertTrue(until { loginPage in ScreenProbe.screen(activity) })
        ScreenProbe.redirect(activity, null)
        assertTrue(until { session(activity).isAuthenticated })
        assertTrue(until { "web view:" !in ScreenProbe.screen(activity) })
    }
}
