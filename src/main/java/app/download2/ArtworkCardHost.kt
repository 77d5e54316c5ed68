/*
 * Holds a UIStructure so that invoking this object with a modifier, item and logo slot renders it
 * through ArtworkCard unchanged.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.ArtworkCard
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class ArtworkCardHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        ArtworkCard(content, modifier, item, logo)
    }
}
