/*
 * Holds one UIStructure and, when invoked as a composable with a modifier, an animation value and
 * column content, passes all four unchanged to showHeroCarousel.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.artist.showHeroCarousel
import catalog.model.UIStructure

class HeroCarouselForwarder(val content: UIStructure) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        animation: Any?,
        function: ColumnScope.() -> Unit
    ) {
        showHeroCarousel(
            content,
            modifier,
            animation,
            function
        )
    }
}
