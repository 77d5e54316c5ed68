/*
 * Binds a UIStructure to videoSearchItem; each invoke from composition forwards the stored content
 * with the supplied modifier, item and logo slot.
 */
package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import search2.videoSearchItem
import androidx.compose.ui.Modifier

class VideoSearchItemHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        videoSearchItem(content, modifier, item, logo)
    }
}
