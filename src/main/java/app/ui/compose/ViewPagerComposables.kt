/*
 * Draws a structure as a horizontal pager of its child structures, reading tab-screen, circular
 * and animate flags from its data and attributes. A circular pager reports Int.MAX_VALUE pages,
 * starts at a multiple of the item count and maps each page back to an item with modulo. A
 * collector on the current page tracks whether the last item is showing and jumps back from page
 * 0. Each page's structure is resolved, given the pager's inherited attributes and title, and
 * rendered through PagerPageContent under a provided HorizontalPagerState.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import app.ui.layout.pagerContentPadding
import app.ui.modifier.applyModifierData
import app.ui.render.ElementPath
import app.ui.render.CompositionLocals.LocalHorizontalPagerState
import app.ui.structure.resolveStructure
import catalog.model.HorizontalPagerState
import catalog.model.UIStructure
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

/**
 * Compose implementation of HorizontalViewPager
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun HorizontalViewPager(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    transitionKey: Any? = null,
    onRenderComplete: ((ColumnScope) -> Unit)? = null
) {
    // Each read is wrapped in runCatching, so a value that cannot be read as a boolean becomes
    // null instead of throwing.
    val inTabScreen = runCatching { structure.data.get("inTabScreen")?.asBoolean }.getOrNull()
    val nestedCircular = runCatching { ElementPath.attributes(structure)?.get("circular")?.asBoolean }.getOrNull()
    val animateScroll = runCatching { ElementPath.attributes(structure)?.get("animate")?.asBoolean }.getOrNull() ?: false

    val positionKnownStructures = ListStructureHolder(structure)
    // A circular pager starts far from the first page so it can be swiped both ways
    val pagerState = rememberPagerState(
        initialPage = if (nestedCircular == true) {
            // With 5 items, the pager opens on page 500, and 500 % 5 = 0 maps it to the first
            // item.
            positionKnownStructures.items.size * 100
        } else {
            0
        }
    )

    var atLastPage by remember { mutableStateOf(false) }
    
    val baseContentPadding = pagerContentPadding(structure, inTabScreen)
    // On the last page of a "game" pager, the horizontal padding becomes 35 dp start and 25 dp
    // end, keeping the base top and bottom.
    val contentPadding = if (atLastPage && ElementPath.type(structure) == "game") {
        PaddingValues(
            start = 35.dp,
            top = baseContentPadding.calculateTopPadding(),
            end = 25.dp,
            bottom = baseContentPadding.calculateBottomPadding()
        )
    } else {
        baseContentPadding
    }

    // Handle page changes
    LaunchedEffect(pagerState) {
        snapshotFlow {
            pagerState.currentPage
        }.collect { index ->
            atLastPage = index == positionKnownStructures.items.lastIndex
            
            // Reaching page 0 in circular mode snaps back to size * 100, so swiping left never
            // reaches the start of the page range.
            if (index == 0 && nestedCircular == true) {
                pagerState.scrollToPage(positionKnownStructures.items.size * 100)
            }
        }
    }

    // An empty list yields zero pages, so the page lambda never runs and the modulo and items[0]
    // below never see an empty list.
    val itemCount = when {
        positionKnownStructures.items.isEmpty() -> 0
        nestedCircular == true -> Int.MAX_VALUE
        else -> positionKnownStructures.items.size
    }

    HorizontalPager(
        count = itemCount,
        modifier = applyModifierData(modifier, ElementPath.modifierData(structure)).wrapContentHeight(Alignment.Top),
        state = pagerState,
        itemSpacing = 16.dp,
        contentPadding = contentPadding
    ) { page ->
        val dataIndex = page % positionKnownStructures.items.size
        // The raw page is folded into the item range; for a non-circular pager, dataIndex equals
        // the page.
        val pageStructure = positionKnownStructures.items[dataIndex]

        val childStructure: UIStructure? =
            if (ElementPath.attributes(structure)?.get("useViewPagerWithoutHeader")?.asBoolean == true) {
                // Only with useViewPagerWithoutHeader is the pager's header passed to
                // resolveStructure; otherwise the page resolves with null.
                resolveStructure(pageStructure, ElementPath.header(structure))
            } else {
                if (ElementPath.attributes(structure)?.get("useViewPager")?.asBoolean == true)
                    resolveStructure(pageStructure, null)
                else
                    resolveStructure(pageStructure, null)
            }

        // Copy the pager's inherited attributes and its title onto the page structure
        for (key in ElementPath.inheritedKeys) {
            // Each inherited key present on the pager is added to the child's attributes.
            if (ElementPath.attributes(structure)?.has(key) == true && childStructure != null) {
                ElementPath.attributes(childStructure)?.add(key, ElementPath.attributes(structure)?.get(key))
            }
            if (ElementPath.title(structure) != null &&
                childStructure?.let { ElementPath.title(it) } == null &&
                childStructure != null
            ) {
                childStructure.data.addProperty("title", ElementPath.title(structure))
            }
        }

        // The entries count always comes from the first item, whichever page is shown, and is 0
        // when the field is absent.
        val entries = positionKnownStructures.items[0].data.get("entries")

        // Content below reads the item index, item count and entries count through
        // LocalHorizontalPagerState.
        CompositionLocalProvider(
            LocalHorizontalPagerState provides HorizontalPagerState(
                dataIndex,
                positionKnownStructures.items.size,
                entries?.asJsonArray?.size() ?: 0
            )
        ) {
            // The raw page number, not dataIndex, is passed as the key hash for the animation
            // controller.
            PagerPageContent(
                childStructure,
                positionKnownStructures,
                dataIndex,
                animateScroll,
                pagerState,
                transitionKey,
                page,
                onRenderComplete
            ).renderPage()
        }
    }
}
