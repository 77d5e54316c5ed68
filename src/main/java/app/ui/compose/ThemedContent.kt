/*
 * Wraps composable content in a default text style taken from the theme.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Typography

@Composable fun ThemedContent(content: @Composable () -> Unit) {
    // Provides the Material theme's subtitle1 style to content.
    val typography: Typography = MaterialTheme.typography
    // The style comes from whichever MaterialTheme encloses this call, and content that sets its
    // own style overrides it.
    ProvideTextStyle(typography.subtitle1, content)
}
