/*
 * Holds a UIStructure and renders it through ArtistCards when invoked.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.artist.ArtistCards
import catalog.model.UIStructure
import ui.ColumnScope

class ContentBlockB(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // Uses this.content for the stored UIStructure and passes the lambda parameter content
        // unchanged, null included.
        ArtistCards(this.content, modifier, data, content)
    }
}
