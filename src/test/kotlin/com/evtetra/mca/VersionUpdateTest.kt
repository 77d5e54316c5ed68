package com.evtetra.mca

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.evtetra.mca.ProgramStart.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VersionUpdateTest {
    /** A newer optional version: the update dialog shows at start, its close button skips it, and the app goes on. */
    @Test
    fun optionalUpdateShowsAndCanBeSkipped() {
        System.setProperty("standin.version", "version-optional.json")
        val activity = launch()
        assertTrue(ScreenProbe.waitFor(activity, "Version 1.1 is available."))
        // the dialog's close button: the one button that shows nothing
        ScreenProbe.roots(activity).flatMap { ScreenProbe.all(it) }
            .first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && ScreenProbe.texts(it).isEmpty() }
            .config[SemanticsActions.OnClick].action?.invoke()
        assertTrue(ScreenProbe.waitFor(activity, "Privacy settings"))
        assertTrue(!ScreenProbe.shows(activity, "Update available"))
    }
}
