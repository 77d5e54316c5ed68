/*
 * Composable wrapper that first has the Measurer create its design elements, then emits the
 * article content.
 */
package app.ui.artist

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class HeaderContent(
    private val header: Measurer,
    private val articleContent: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        header.createDesignElements()
        articleContent()
    }
}
