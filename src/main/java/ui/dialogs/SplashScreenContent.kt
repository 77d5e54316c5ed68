/*
 * Defines the splash screen as a composable lambda: a box filling all available space, tinted with
 * the palette's splash background at 10% opacity, with the progress bar centered on top.
 */
package ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.screens.ProgressBar
import app.ui.render.CompositionLocals.LocalColorPalette

internal val SplashScreenContent: @Composable () -> Unit = {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(LocalColorPalette.current.splashBackground.copy(alpha = 0.1f)),
        contentAlignment = Alignment.Center,
    ) {
        ProgressBar()
    }
}
