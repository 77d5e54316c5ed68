/*
 * Gives content high content alpha, then passes it through ThemedContent so it also gets the
 * subtitle1 text style.
 */
package app.ui.compose

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable fun ListItemContent(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) { ThemedContent(content) }
}
