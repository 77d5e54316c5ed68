package app.splash

import androidx.compose.runtime.Composable
import ui.dialogs.SplashScreenComposables

/**
 * The splash screen: the splash background with its progress bar, then [content], which adds what
 * runs while it shows (such as starting the splash flow).
 */
@Composable
fun SplashContent(content: @Composable () -> Unit) {
    SplashScreenComposables.content()
    content()
}
