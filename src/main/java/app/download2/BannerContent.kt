package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import app.staticcontent.BannerSection
import catalog.model.UIStructure

/**
 * Binds content so showBanner can be called like a composable, given modifier, article and
 * content.
 */
class BannerContent(
    private val content: UIStructure
) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        article: Any?,
        content1: ((ColumnScope) -> Unit)?,
    ) {
        BannerSection.showBanner(
            content,
            modifier,
            article,
            content1,
        )
    }
}
