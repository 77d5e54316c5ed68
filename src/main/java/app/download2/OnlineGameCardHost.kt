/*
 * Keeps a UIStructure and, on each composable invoke, hands it together with the modifier, item
 * and logo slot to OnlineGameCard.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.OnlineGameCard
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class OnlineGameCardHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        OnlineGameCard(content, modifier, item, logo)
    }
}
