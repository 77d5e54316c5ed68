/*
 * Wraps composable content; invoking it renders that content with MaterialTheme's subtitle1 as the
 * provided text style.
 */
package app.ui.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable

class ScaffoldContent(
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        ProvideTextStyle(MaterialTheme.typography.subtitle1, content)
    }
}
