/*
 * Wraps a content callback and an enabled flag, and passes both to UiHelpers.NoInternetScreen when
 * invoked as a composable.
 */
package app.screens

import androidx.compose.runtime.Composable
import app.ui.UiHelpers

private class ActionButtonContent(
    private val content: () -> Unit,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        UiHelpers.NoInternetScreen(content, enabled)
    }
}
