/*
 * Maps a UIStructure to a composable that draws it, chosen only by the structure's template
 * string. Each branch does one of two things. It may wrap a render function in a lambda that
 * passes the structure along with the caller's modifier, data and content. Or it may return a
 * renderer object built from the structure, which serves as that lambda itself. The structure is
 * captured when create runs, so each composition supplies only the modifier, the data and a
 * ColumnScope content block.
 */
package app.ui.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.GraphNavHost
import app.ui.compose.RenderGameItem
import app.ui.compose.RenderHorizontalPaging
import app.ui.compose.renderImage
import app.ui.compose.renderNavigationScaffold
import app.ui.compose.renderText
import app.ui.compose.RenderVerticalPaging
import app.ui.renderer.StructureRenderer
import ui.ColumnScope
import catalog.model.UIStructure

/**
 * Holds no state, so one instance can serve any number of create calls.
 */
class ComposableFactory : StructureRenderer {

    /**
     * Returns null rather than throwing for an unknown template, so callers must check before
     * invoking. The returned function takes the modifier, the bound data (of any type, possibly
     * null) and a block that adds children inside a ColumnScope.
     */
    override fun create(structure: UIStructure): (@Composable (modifier: Modifier, data: Any?, content: (ColumnScope) -> Unit) -> Unit)? {
        // Matching is exact and case-sensitive: "android.Text" or " android.text" both fall
        // through to else. Some keys, such as "carousel" and "tabs", carry no android. prefix.
        return when (structure.template) {
            "android.text" -> { modifier, data, content ->
                renderText(structure, modifier, data, content)
            }
            "android.image" -> { modifier, data, content ->
                renderImage(structure, modifier, data, content)
            }
            "android.row" -> RowRenderer(structure)
            "android.column" -> ColumnRenderer(structure)
            "android.box" -> BoxRenderer(structure)
            "carousel" -> CarouselRenderer(structure)
            "tabs" -> TabsRenderer(structure)
            "android.spacer" -> SpacerRenderer(structure)
            "horizontal-scrollable" -> HorizontalScrollRenderer(structure)
            "vertical-scrollable" -> AppIntent(structure)
            "vertical-list" -> { modifier, data, content ->
                RenderVerticalPaging(structure, modifier, data, content)
            }
            "horizontal-list" -> { modifier, data, content ->
                RenderHorizontalPaging(structure, modifier, data, content)
            }
            "android.horizontalViewPager" -> HorizontalPagerRenderer(structure)
            "items-list-handler" -> ItemsListHandlerRenderer(structure)
            "android.itemTemp" -> { modifier, data, content ->
                RenderGameItem(structure, modifier, data, content)
            }
            "android.textButton" -> TextButtonRenderer(structure)
            "android.navHost" -> { modifier, data, content ->
                GraphNavHost(structure, modifier, data, content)
            }
            "android.bottomNav" -> BottomNavRenderer(structure)
            "android.scaffold" -> { modifier, data, content ->
                renderNavigationScaffold(structure, modifier, data, content)
            }
            "android.topAppBar" -> ValueReadFlow(structure)
            "root" -> RootRenderer(structure)
            else -> null // 不支持其他模板
        }
    }
}
