package app.albums

import actions.AlbumAction
import actions.ShowAlbumEvent
import catalog.model.ArticleModel

// () -> Unit
class ShowAlbumAction(private val onSelect: ((AlbumAction) -> Unit)?, private val album: ArticleModel): () -> Unit {

    /**
     * Emits ShowAlbumEvent for the album, or does nothing when onSelect is null.
     */
    override fun invoke() {
        onSelect?.invoke(
            ShowAlbumEvent(album)
        )
    }
}
