/*
 * Holds a UIStructure so that invoking this object inside composition renders it through
 * DownloadableGameCard with the given modifier, item and logo slot.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.DownloadableGameCard
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class DownloadableGameCardHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        DownloadableGameCard(content, modifier, item, logo)
    }
}
