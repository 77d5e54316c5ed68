/*
 * Sends a ShowAlbumEvent for its album to onSelect, if set, just as AlbumSelectAction does.
 */
package app.albums

import ui.ColumnScope
import actions.ShowAlbumEvent
import catalog.model.ArticleModel

// () -> Unit
class ShowAlbumAction(private val onSelect: ((ColumnScope) -> Unit)?, private val album: ArticleModel): () -> Unit {

    override fun invoke() {
        onSelect?.invoke(
            ShowAlbumEvent(album)
        )
    }
}
