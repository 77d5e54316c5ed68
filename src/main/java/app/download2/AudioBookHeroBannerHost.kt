/*
 * Keeps a UIStructure and, when invoked from composition, passes it with the given modifier, item
 * and logo slot to AudioBookHeroBanner.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.audiobook.hero.AudioBookHeroBanner
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class AudioBookHeroBannerHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        AudioBookHeroBanner(content, modifier, item, logo)
    }
}
