package app.ui.render

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.ui.compose.DynamicTabRow
import app.ui.compose.DynamicTextButtonEffect
import app.ui.compose.HorizontalViewPager
import app.ui.compose.ListStructureHolder
import app.ui.compose.RenderPagerStructure
import app.ui.compose.RenderStructure
import app.ui.compose.StaticStructure
import app.ui.compose.renderBottomNavigation
import app.ui.compose.renderItems
import app.ui.compose.renderStructure
import app.ui.compose.renderStructureBox
import app.ui.compose.renderStructureList
import app.ui.compose.resolveClickAction
import app.ui.compose.showTopBar
import app.ui.compose.structureView
import catalog.model.UIStructure
import kotlinx.coroutines.launch
import ui.ColumnScope

// The template renderers that ComposableFactory hands out, each bound to one structure. Most
// draw through the app.ui.compose composable for that layout.

/** What ComposableFactory hands out for a template. */
typealias TemplateRenderer = @Composable (modifier: Modifier, data: Any?, content: (ColumnScope) -> Unit) -> Unit

/** "android.row": the children side by side (RenderStructure in StructureLayoutKt). */
fun RowRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    RenderStructure(structure, modifier, data, content)
}

/** "android.column": the children one below the other. */
fun ColumnRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    renderItems(structure, modifier, data, content)
}

/** "android.box": the children stacked, each placed by its own "align". */
fun BoxRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    renderStructureBox(structure, modifier, data, content)
}

/** "carousel": a titled row of the list's items, or a pager of them when "useViewPager" is set. */
fun CarouselRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    RenderPagerStructure(structure, modifier, data, content)
}

/** "tabs": a tab row over the selected tab's content. */
fun TabsRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    DynamicTabRow(structure, modifier, data, content)
}

/** "android.spacer": an empty space sized by the structure's modifier spec. */
fun SpacerRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    structureView(structure, modifier, data, content)
}

/** "horizontal-scrollable": the children in one horizontally scrolling row. */
fun HorizontalScrollRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    renderStructure(structure, modifier, data, content)
}

/** "vertical-scrollable": the children in a vertically scrolling list. */
fun AppIntent(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    renderStructureList(structure, modifier, data, content)
}

/** "android.horizontalViewPager": the list's items as pages. */
fun HorizontalPagerRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    HorizontalViewPager(structure, modifier, data, content)
}

/**
 * "items-list-handler": the items the list handler builds (the item template filled with each
 * entry of the list data), one below the other.
 */
fun ItemsListHandlerRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    Column(modifier) {
        for (item in ListStructureHolder(structure).getItems()) {
            StaticStructure(item, Modifier, data, content)
        }
    }
}

/**
 * "android.textButton": a text button labelled with the "text" property (or the title). A click
 * fires the host's text-button effect and hands on the action of the structure's clickUrl.
 */
fun TextButtonRenderer(structure: UIStructure): TemplateRenderer = { modifier, _, content ->
    val host = LocalAsyncViewHost.current
    val navController = CompositionLocals.LocalNavController.current
    val scope = rememberCoroutineScope()
    val action = structure.resolveClickAction()
    val label = structure.getCustomProperties()?.get("text")?.asString ?: structure.getTitle() ?: ""
    TextButton(
        onClick = {
            scope.launch { DynamicTextButtonEffect(navController, host, structure) }
            action?.let(content)
        },
        modifier = modifier
    ) {
        Text(text = label)
    }
}

/** "android.bottomNav": the bottom navigation bar. */
fun BottomNavRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    renderBottomNavigation(structure, modifier, data, content)
}

/** "android.topAppBar": the top app bar with the "topBarTitleStructure" child as its title. */
fun ValueReadFlow(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    showTopBar(structure, modifier, data, content)
}

/** "root": the page's children, filling the screen. */
fun RootRenderer(structure: UIStructure): TemplateRenderer = { modifier, data, content ->
    Box(modifier.fillMaxSize()) {
        for (child in structure.substructures) {
            StaticStructure(child, Modifier, data, content)
        }
    }
}
