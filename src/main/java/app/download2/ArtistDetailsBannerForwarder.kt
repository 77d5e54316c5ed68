/*
 * Holds one UIStructure and, when invoked as a composable with a modifier, an animation value and
 * column content, passes all four unchanged to ArticleDetailsBanner.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.artist.ArticleDetailsBanner
import catalog.model.UIStructure

class ArtistDetailsBannerForwarder(val content: UIStructure) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        animation: Any?,
        function: ColumnScope.() -> Unit
    ) {
        ArticleDetailsBanner(
            content,
            modifier,
            animation,
            function
        )
    }
}
