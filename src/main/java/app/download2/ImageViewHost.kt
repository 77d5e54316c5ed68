/*
 * Captures a UIStructure once, and each composable invoke renders it through ImageView using the
 * modifier, item and logo passed in.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.ImageView
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class ImageViewHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        ImageView(content, modifier, item, logo)
    }
}
