/*
 * Renders a single pager page through StaticStructure. The page structure comes from the override
 * when one is given, otherwise from the holder at pageIndex. When animated, the extra value is an
 * AnimationController built from the pager state, key and hash; otherwise it is the raw key.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import ui.ColumnScope
import catalog.model.UIStructure
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal class PagerPageContent(
    private val structureOverride: UIStructure?,
    private val items: ListStructureHolder,
    private val pageIndex: Int,
    private val animated: Boolean,
    private val scrollState: PagerState,
    private val pageKey: Any?,
    private val keyHash: Int,
    private val onPageClick: ((ColumnScope) -> Unit)?
) {
    @Composable
    fun renderPage() {
        // When the override is null, pageIndex must be within items.items or the lookup throws.
        val structure = structureOverride ?: items.items[pageIndex]
        StaticStructure(
            structure,
            extra = if (animated) AnimationController(
                scrollState,
                pageKey,
                keyHash
            ) else pageKey,
            onAction = onPageClick
        )
    }
}
