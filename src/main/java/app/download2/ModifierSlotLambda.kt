/*
 * Binds a UIStructure to a callable composable slot that passes each call's modifier, data and
 * callback through unchanged.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.audiobook.hero.AudioBookHeroBannerCarousel
import catalog.model.UIStructure

/**
 * Composable slot that renders [AudioBookHeroBannerCarousel] for the captured [content].
 */
class ModifierSlotLambda(private val content: UIStructure) {
    /**
     * Callable only from composable code.
     */
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, onAction: (ColumnScope) -> Unit) =
        AudioBookHeroBannerCarousel(content, modifier, data, onAction)
}
