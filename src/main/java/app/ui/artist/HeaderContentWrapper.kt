/*
 * Same sequence as HeaderContent: the Measurer creates design elements before the wrapped content
 * is emitted.
 */
package app.ui.artist

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

class HeaderContentWrapper(
    val header: Measurer,
    val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        header.createDesignElements()
        content()
    }
}
