/*
 * Builds a tabbed screen from a UIStructure in which each substructure is one tab, shows the
 * selected tab's content and lays the tab row over its top edge. DynamicTabRow assigns the
 * file-level states selectedTabIndex and tabName, which tabContent and tabItems then read and
 * write, so DynamicTabRow has to compose before the other two. As content scrolls, a nested scroll
 * connection slides the tab row up by at most its own height. When the selected index changes, an
 * effect scrolls the list back to the top and shows the row again. Tab clicks and name-based
 * reselection report the change through the onAction callback.
 */
package app.ui.compose

import actions.ExitAction
import actions.PageSelectAction
import ui.ColumnScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.LocalAsyncViewHost
import app.ui.render.customProperties
import app.ui.render.tabKey
import catalog.model.UIStructure
import kotlin.math.roundToInt

/**
 * Reassigned on every composition of DynamicTabRow, so reading it before the first composition
 * throws UninitializedPropertyAccessException.
 */
internal lateinit var selectedTabIndex: MutableState<Int>

/**
 * Picks the selected index from the structure's properties, then from a data map if one is given,
 * renders the content and the optional toolbar, and finally realigns the index with the tab whose
 * hash matches tabName.
 */
@Composable
fun DynamicTabRow(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,

    onAction: ((ColumnScope) -> Unit)? = null
) {
    val listState = rememberLazyListState()
    // Falls back to 0 when the property is missing.
    val initialTabIndex =
        structure.properties?.get("selectedTabIndex")?.asInt ?: 0
    selectedTabIndex = remember {
        mutableStateOf(
            initialTabIndex
        )
    }
    // Seeded once from the tabKey of the initially selected tab.
    tabName = remember { mutableStateOf<String?>(structure.substructures[selectedTabIndex.value].tabKey) }
    // Converted to pixels because scroll deltas arrive in pixels.
    val tabHeightPx = with(LocalDensity.current) { tabHeight.toPx() }
    val offsetDp = remember { mutableStateOf(0f) }
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Returns Offset.Zero so the list still scrolls by the full delta. For example, with a
             * 96px limit, an offset of -30 and a delta of -100 give -130, which is clamped to -96.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val newOffset = offsetDp.value + available.y
                // The tab row slides away by at most its own height
                offsetDp.value = newOffset.coerceIn(-tabHeightPx, 0f)
                return Offset.Zero
            }
        }
    }

    // On every composition, data "selectedTab" overrides the index and must be an Int or the cast
    // throws; tabName becomes null when "tabName" is absent.
    if (data is MutableMap<*, *>) {
        data["selectedTab"]?.let { selectedTabIndex.value = it as Int }
        tabName.value = data["tabName"]?.toString()
    }

    // Read after the data override so the content matches the final index.
    val selectedTabStructure = structure.substructures[selectedTabIndex.value]

    // Falls back to true if reading the property throws.
    val scrollable = runCatching {
        structure.customProperties?.get("scrollable")?.asBoolean ?: true
    }.getOrDefault(true)

    val showSearchButton = runCatching { structure.isSearchButtonVisible() }.getOrDefault(false)
    val mainToolbarVisible = structure.isMainToolbarVisible()

    // Any index already recorded in lastScrolledTabIndex returns early, so a restart with an
    // unchanged index does not reset the scroll again.
    LaunchedEffect(selectedTabIndex.value) {
        if (lastScrolledTabIndex == selectedTabIndex.value) return@LaunchedEffect
        lastScrolledTabIndex = selectedTabIndex.value
        listState.scrollToItem(0, 0)
        offsetDp.value = 0f
    }

    Box {
        tabContent(
            nestedScrollConnection,
            offsetDp,
            scrollable,
            structure,
            onAction,
            selectedTabStructure,
            modifier,
            data,
            listState
        )
        if (mainToolbarVisible) {
            mainToolbar(showSearchButton = showSearchButton, onAction = onAction)
        }

        // Re-select the tab whose hash matches the requested tab name
        val selectedName = tabName.value?.takeIf { it.isNotEmpty() }
        // Holds a substructure, not a number. A null selectedName matches the first tab whose hash
        // is absent.
        val index = structure.substructures.firstOrNull { it.customProperties?.get("hash")?.asString == selectedName }
        // indexOf yields -1 when nothing matched, so the current index is kept and no action
        // fires.
        val indexAlt = structure.substructures.indexOf(index).takeIf { it != -1 } ?: selectedTabIndex.value
        if (selectedTabIndex.value != indexAlt) {
            selectedTabIndex.value = indexAlt
            onAction?.invoke(PageSelectAction(value = tabName.value, old = selectedTabIndex.value))
            onAction?.invoke(ExitAction())
        }
    }
}

/**
 * The top padding equals tabHeight only when the main toolbar is visible.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun tabContent(
    nestedScrollConnection: NestedScrollConnection,
    offset: MutableState<Float>,
    scrollable: Boolean,
    structure: UIStructure,
    onSelect: ((ColumnScope) -> Unit)?,
    content: UIStructure,
    modifier: Modifier,
    data: Any?,
    listState: LazyListState
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = if (structure.isMainToolbarVisible()) tabHeight else 0.dp)
            .nestedScroll(nestedScrollConnection)
    ) {
        // A grid is resolved through LocalAsyncViewHost, and nothing is drawn if there is no host
        // or the result is null.
        if (content.substructures.isNotEmpty() && content.substructures.first().type == "grid") {
            val viewHost = LocalAsyncViewHost.current
            val view = viewHost?.let {
                val grid = content.substructures.first()
                grid.properties.addProperty("inTabScreen", true)
                it.resolve(grid)
            }
            if (view != null) {
                val structureScrollable = structure.customProperties?.get("scrollable")?.asBoolean
                // Only an explicit false passes data, so a missing property means listState. The
                // non-grid branch uses the precomputed scrollable flag instead.
                view(modifier, if (structureScrollable == false) data else listState, onSelect ?: {})
            }
        } else {
            content.properties.addProperty("inTabScreen", true)
            StructureListItem(
                content,
                modifier.then(
                    Modifier.semantics {
                        testTag = "tab_content_list"
                        testTagsAsResourceId = true
                    }
                ),
                if (!scrollable) data else listState,
                onSelect
            )
        }

        val colors = LocalColorPalette.current
        // Scrollable mode replaces this modifier with one that also applies the offset.
        var tabRowModifier = modifier.fillMaxWidth().background(colors.tabBackgroundColor)
        // The offset lambda reads the state during placement, so the row slides without
        // recomposing. In fixed mode the offset is still tracked but never applied.
        if (scrollable) {
            tabRowModifier = modifier.then(
                Modifier
                    .offset { IntOffset(0, offset.value.roundToInt()) }
                    .fillMaxWidth()
                    .background(colors.tabBackgroundColor)
            )
        }
        Box(modifier = tabRowModifier) {
            // TabRow divides the width equally, while ScrollableTabRow scrolls horizontally;
            // edgePadding 0 puts the first tab at the edge.
            if (!scrollable) {
                TabRow(
                    selectedTabIndex = selectedTabIndex.value,
                    backgroundColor = Color.Transparent,
                    contentColor = colors.tabContentColor
                ) {
                    tabItems(structure, onSelect)
                }
            } else {
                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex.value,
                    backgroundColor = Color.Transparent,
                    contentColor = colors.tabContentColor,
                    edgePadding = 0.dp
                ) {
                    tabItems(structure, onSelect)
                }
            }
        }
    }
}

/**
 * Shared by every DynamicTabRow. Its starting value of 0 means a first effect for index 0 returns
 * early without a reset.
 */
private var lastScrolledTabIndex = 0
/**
 * Emits one tabItem per substructure. A click sets the index and name, which restarts
 * DynamicTabRow's scroll-reset effect, and reports PageSelectAction with the clicked index.
 */
@Composable
fun tabItems(structure: UIStructure, onSelect: ((ColumnScope) -> Unit)?) {
    structure.substructures.forEachIndexed { index, item ->
        tabItem(
            item,
            index == selectedTabIndex.value,
            {
                selectedTabIndex.value = index
                tabName.value = item.tabKey
                onSelect?.invoke(PageSelectAction(value = item.tabKey, old = index))
            }
        )
    }
}

/**
 * Set by DynamicTabRow, its data map and tab clicks, and read to reselect a tab by its hash.
 */
private lateinit var tabName: MutableState<String?>
/**
 * Serves both as the content's top padding and, in pixels, as the slide limit.
 */
private val tabHeight = 48.dp

/**
 * Defaults to false when the property is missing.
 */
fun UIStructure.isMainToolbarVisible(): Boolean
{
    return (customProperties?.get("mainToolbarVisible")?.asBoolean) ?: false
}
fun UIStructure.isSearchButtonVisible() = customProperties?.get("showSearchButton")
    ?.asBoolean ?: false
