/*
 * Holds a UIStructure and renders it as the audiobook hero banner carousel, forwarding modifier,
 * data and event callback unchanged.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.audiobook.hero.AudioBookHeroBannerCarousel
import ui.ColumnScope
import catalog.model.UIStructure

class ScreenContentLambdaB(private val structure: UIStructure) {
    @Composable
    fun invoke(
        modifier: Modifier,
        data: Any?,
        onEvent: (ColumnScope) -> Unit
    ) = AudioBookHeroBannerCarousel(structure, modifier, data, onEvent)
}
