package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import app.albums.heroMetaDataAlbum
import catalog.model.UIStructure

/**
 * Binds content so heroMetaDataAlbum can be called like a composable, given modifier, article and
 * content.
 */
internal class HeroMetaDataAlbumContent(private val content: UIStructure) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        article: Any?,
        content1: ((ColumnScope) -> Unit)?,
    ) {
        heroMetaDataAlbum(
            content,
            modifier,
            article,
            content1,
        )
    }
}
