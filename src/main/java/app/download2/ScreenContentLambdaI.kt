/*
 * Holds a UIStructure and renders it as a HeroDynamicBannerSlide, forwarding the modifier, data
 * and event callback unchanged.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.HeroDynamicBannerSlide
import ui.ColumnScope
import catalog.model.UIStructure

class ScreenContentLambdaI(private val structure: UIStructure) {
    @Composable
    fun invoke(
        modifier: Modifier,
        data: Any?,
        onEvent: (ColumnScope) -> Unit
    ) = HeroDynamicBannerSlide(structure, modifier, data, onEvent)
}
