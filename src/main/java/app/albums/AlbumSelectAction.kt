/*
 * Click callback that sends a ShowAlbumEvent for its album to onSelect, or does nothing when
 * onSelect is null.
 */
package app.albums

import ui.ColumnScope
import actions.ShowAlbumEvent
import catalog.model.ArticleModel

// () -> unit
class AlbumSelectAction(
    private val onSelect: ((ColumnScope) -> Unit)?,
    private val album: ArticleModel): () -> Unit {

    override fun invoke() {
        onSelect?.invoke(ShowAlbumEvent(album))
    }
}
