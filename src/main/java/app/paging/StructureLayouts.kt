/*
 * Renders server-described UI structures as paged lazy grids, rows and columns. Each renderer
 * reads its settings from the structure's custom properties, takes the entry list under the
 * entries key, and gets a paging flow from createPagingFlow. That flow comes from a
 * PagingViewModel keyed by structure id plus the entry list's hash. Every loaded JsonObject is
 * merged into the item template by withItemData and drawn through RenderStructure. Loading and
 * append-error states are added as trailing items: inline for the grid, through addStatusItems for
 * rows and columns. When there is no LocalShapes client or no item template, the renderer draws
 * nothing.
 */
package app.paging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.paging.items
import ui.ColumnScope
import app.resources.ResourceManagerStore
import app.ui.common.RetryError
import app.ui.applyModifier
import app.ui.retry.EmptyFavourites as EmptyTabContent
import app.ui.layout.asJsonObjectOrNull
import app.ui.layout.horizontalArrangementOf
import app.ui.layout.verticalArrangementOf
import app.ui.render.LocalFavoritesRepository
import app.ui.render.CompositionLocals.LocalRequestParams
import app.ui.render.CompositionLocals.LocalShapes
import app.ui.render.RenderStructure
import app.ui.render.getAlwaysReload
import app.ui.render.getContentPadding
import app.ui.render.getCustomProperties
import app.ui.render.getModifier
import app.markdown.ByteBufferUtils.readPaddingWithTop as paddingValuesOf
import app.ui.parseColor
import app.ui.tree.findSubstructure
import app.ui.tree.findSubstructureMatching
import catalog.model.UIStructure
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import es.vodafone.games.R
import kotlinx.coroutines.flow.Flow

/**
 * The data argument does double duty: a LazyGridState is used as the scroll state, and a map
 * supplies "tabName". The same data is also passed down to every RenderStructure call.
 */
@Composable
fun renderGridStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    // runCatching turns a missing or malformed flag into null instead of throwing;
    // createPagingFlow then treats a null alwaysReload as false.
    val alwaysReload = runCatching { structure.getAlwaysReload() }.getOrNull()
    val isTabScreen = runCatching { structure.data.get("inTabScreen")?.asBoolean }.getOrNull()
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val tabName = if (data is MutableMap<*, *>) data["tabName"]?.toString() else null
    // If the caller passes a LazyGridState, the caller owns the scroll position; otherwise one is
    // remembered for this composition.
    val gridState = data as? LazyGridState ?: rememberLazyGridState()
    val entriesKey = structure.getEntriesKey() ?: "entries"
    // For example, "grid-cols" 4 gives 12 / 4 = 3 fixed columns, and an absent value gives 12 / 6
    // = 2.
    val cols = structure.getCustomProperties()?.get("grid-cols")?.asInt
    // "grid-cols" is read as a width on a 12-unit grid
    val columnSpan = 12 / (cols ?: 6)
    val transparent = ResourceManagerStore.appResources.getString(R.string.transparent)
    // Without a "verticalGradient" property, the background is two transparent colours, so nothing
    // is tinted.
    val gradient = structure.getVerticalGradient() ?: listOf(transparent, transparent)

    val items = getItemStructures(structure, entriesKey)
    // The elvis return fires when createPagingFlow yields null, which happens when there is no
    // LocalShapes client.
    val lazyPagingItems = createPagingFlow(
        structure = structure,
        itemStructures = items,
        entriesKey = entriesKey,
        bookmarksPath = tabName,
        isFavouritesScreen = alwaysReload
    )?.collectAsLazyPagingItems() ?: return

    // The retry screen is shown for a paged grid (one with an item template) whose refresh failed.
    if (structure.substructures.isNotEmpty() && lazyPagingItems.loadState.refresh is LoadState.Error) {
        RetryError({ lazyPagingItems.retry() }, false)
        return
    }
    // The empty placeholder is only for the two named tabs, and only once refresh has settled
    // without error and produced zero items. During loading, the grid is drawn with its spinner
    // instead.
    if (lazyPagingItems.loadState.refresh !is LoadState.Error &&
        lazyPagingItems.loadState.refresh !is LoadState.Loading &&
        lazyPagingItems.itemCount < 1 &&
        (tabName == "onlineTab" || tabName == "androidTab")
    ) {
        EmptyTabContent()
        return
    }

    // The template is a substructure matched by the pattern, falling back to
    // findSubstructure(null). If neither exists, nothing is drawn even though paging was started.
    val itemStructure = structure.findSubstructureMatching("\\w*itemStructure\\w*")
        ?: structure.findSubstructure(null)
        ?: return
    // The third argument is true only here; the row and column renderers pass false.
    val contentPadding = paddingValuesOf(structure.getContentPadding(), isTabScreen, true)
    val gridModifier = modifier.applyModifier(structure.getModifier())
    // A single colour is doubled so the gradient always gets two colours. For example, ["#FFFFFF"]
    // becomes a flat white fill.
    val gradientColors = gradient.map { parseColor(it) }.let { if (it.size == 1) it + it else it }
    // Both spacings default to 14 dp when the custom property is absent.
    val verticalArrangement = structure.getCustomProperties()?.get("verticalSpace")?.asInt ?: 14
    val horizontalArrangement = structure.getCustomProperties()?.get("horizontalSpace")?.asInt ?: 14
    // heightIn caps the grid at the screen height in dp, so it has a finite maximum height even
    // inside a parent that measures with unbounded height.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnSpan),
        modifier = gridModifier
            .background(Brush.verticalGradient(gradientColors))
            .heightIn(0.dp, screenHeight.dp),
        state = gridState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(verticalArrangement.dp),
        horizontalArrangement = Arrangement.spacedBy(horizontalArrangement.dp)
    ) {
        if (structure.substructures.isNotEmpty()) {
            // Indexing lazyPagingItems reports access to the pager, which is what triggers loading
            // the next page near the end. A null slot leaves the template without item data.
            items(lazyPagingItems.itemCount) { index ->
                RenderStructure(withItemData(itemStructure, lazyPagingItems[index]), data, onAction)
            }
        } else {
            val substructures = structure.substructures
            items(
                substructures.size,
                contentType = { index -> substructures[index].id }
            ) { index ->
                RenderStructure(substructures[index], data, onAction)
            }
        }
        // Only one status item is added, and refresh loading takes priority over append states.
        // maxLineSpan makes the status item fill a whole row.
        if (lazyPagingItems.loadState.refresh is LoadState.Loading) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        } else if (lazyPagingItems.loadState.append is LoadState.Loading) {
            // With an odd count, a Spacer takes one cell first. For example, 7 items in two
            // columns leave the fourth row half empty, and the Spacer fills it.
            if (lazyPagingItems.itemCount % 2 > 0) {
                item { Spacer(Modifier) }
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        } else if (lazyPagingItems.loadState.append is LoadState.Error) {
            if (lazyPagingItems.itemCount % 2 > 0) {
                item { Spacer(Modifier) }
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                RetryError({ lazyPagingItems.retry() }, false)
            }
        }
    }
}

/**
 * Follows the same paging pipeline as the grid but lays items out horizontally. No bookmarks path
 * is passed, and there is no refresh-error or empty-tab screen. A failed refresh therefore just
 * shows no items.
 */
@Composable
fun renderRowStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val alwaysReload = runCatching { structure.getAlwaysReload() }.getOrNull()
    val isTabScreen = runCatching { structure.data.get("inTabScreen")?.asBoolean }.getOrNull()
    // A LazyListState passed as data is used as the scroll state; otherwise one is remembered
    // here.
    val listState = data as? LazyListState ?: rememberLazyListState()
    val entriesKey = structure.getEntriesKey() ?: "entries"

    val lazyPagingItems = createPagingFlow(
        structure = structure,
        itemStructures = getItemStructures(structure, entriesKey),
        entriesKey = entriesKey,
        isFavouritesScreen = alwaysReload
    )?.collectAsLazyPagingItems() ?: return

    val itemStructure = structure.findSubstructureMatching("\\w*itemStructure\\w*")
        ?: structure.findSubstructure(null)
        ?: return
    val contentPadding = paddingValuesOf(structure.getContentPadding(), isTabScreen, false)
    val rowModifier = modifier.applyModifier(structure.getModifier())
    val customProperties = structure.getCustomProperties()
    // The "horizontalArrangement" property goes through asJsonObjectOrNull into
    // horizontalArrangementOf; an absent property passes null.
    val horizontalArrangement = customProperties?.get("horizontalArrangement")?.let {
        asJsonObjectOrNull(it)
    }
    LazyRow(
        modifier = rowModifier,
        state = listState,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangementOf(horizontalArrangement)
    ) {
        items(lazyPagingItems) { item ->
            RenderStructure(withItemData(itemStructure, item), data, onAction)
        }
        // Status items go after the entries, so the spinner or retry appears at the end of the
        // row.
        addStatusItems(lazyPagingItems)
    }
}

/**
 * Same as the row renderer but vertical. The "tabType" custom property is passed as the bookmarks
 * path.
 */
@Composable
fun renderColumnStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val alwaysReload = runCatching { structure.getAlwaysReload() }.getOrNull()
    val isTabScreen = runCatching { structure.data.get("inTabScreen")?.asBoolean }.getOrNull()
    // runCatching guards the asString conversion, so a non-string "tabType" becomes null instead
    // of throwing.
    val tabType =
        runCatching { structure.getCustomProperties()?.get("tabType")?.asString }.getOrNull()
    val listState = data as? LazyListState ?: rememberLazyListState()
    val entriesKey = structure.getEntriesKey() ?: "entries"

    val lazyPagingItems = createPagingFlow(
        structure = structure,
        itemStructures = getItemStructures(structure, entriesKey),
        entriesKey = entriesKey,
        bookmarksPath = tabType,
        isFavouritesScreen = alwaysReload
    )?.collectAsLazyPagingItems() ?: return

    val itemStructure = structure.findSubstructureMatching("\\w*itemStructure\\w*") ?: structure.findSubstructure(null) ?: return
    val contentPadding = paddingValuesOf(structure.getContentPadding(), isTabScreen, false)
    val columnModifier = modifier.applyModifier(structure.getModifier())
    val customProperties = structure.getCustomProperties()
    // Read the same way as the row's arrangement; an absent property passes null to
    // verticalArrangementOf.
    val verticalArrangement = customProperties?.get("verticalArrangement")?.let {
        asJsonObjectOrNull(it)
    }
    LazyColumn(
        modifier = columnModifier,
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangementOf(verticalArrangement)
    ) {
        items(lazyPagingItems) { item ->
            RenderStructure(withItemData(itemStructure, item), data, onAction)
        }
        addStatusItems(lazyPagingItems)
    }
}

/**
 * The template's data is deep-copied before "itemData" is added. This keeps the shared template
 * JsonObject unchanged across items, and Gson's add replaces any earlier "itemData". copy swaps
 * only data. A null item returns the template instance itself.
 */
fun withItemData(structure: UIStructure, data: JsonElement?): UIStructure {
    return if (data != null) {
        val newData = structure.data.deepCopy().apply { add("itemData", data) }
        structure.copy(data = newData)
    } else {
        structure
    }
}

/**
 * Adds at most one full-width status item, checking refresh loading first, then append loading,
 * then append error. retry() reattempts the failed load.
 */
fun LazyListScope.addStatusItems(lazyPagingItems: LazyPagingItems<JsonObject>) {
    if (lazyPagingItems.loadState.refresh is LoadState.Loading) {
        item {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    } else if (lazyPagingItems.loadState.append is LoadState.Loading) {
        item {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    } else if (lazyPagingItems.loadState.append is LoadState.Error) {
        item {
            RetryError({ lazyPagingItems.retry() }, false)
        }
    }
}

/**
 * A null result makes every caller fall back to the "entries" key.
 */
fun UIStructure.getEntriesKey(): String? {
    return getCustomProperties()?.get("entriesKey")?.asString
}

/**
 * The string is split on commas without trimming. For example, "#000000, #FFFFFF" yields "
 * #FFFFFF" with a leading space, which is passed to parseColor as is.
 */
fun UIStructure.getVerticalGradient(): List<String>? {
    return getCustomProperties()?.get("verticalGradient")?.asString?.split(",")
}

/**
 * A missing key gives an empty list. A value that is not a JSON array, or an element that is not
 * an object, makes Gson's conversion throw. The result is always a new ArrayList.
 */
fun getItemStructures(structure: UIStructure, entriesKey: String): ArrayList<JsonObject> {
    return ArrayList(structure.data.get(entriesKey)?.asJsonArray?.map { it.asJsonObject } ?: emptyList())
}

/**
 * The view model key joins the structure id with the list's hashCode. Both ArrayList and Gson's
 * JsonObject hash by content, so identical entries reuse the same pager, while changed entries
 * produce a new key and a new view model. For example, id "games" with hash 12345 gives
 * "games12345".
 */
@Composable
fun createPagingFlow(
    structure: UIStructure,
    itemStructures: ArrayList<JsonObject>,
    entriesKey: String,
    bookmarksPath: String? = null,
    isFavouritesScreen: Boolean?
): Flow<PagingData<JsonObject>>? {
    // Returning null here is the signal that makes each renderer skip drawing.
    val dataStructureClient = LocalShapes.current ?: return null
    val sourceId = structure.id
    val key = "$sourceId${itemStructures.hashCode()}"
    // Page size defaults to 10 items when "pageSize" is absent.
    val pageSize = structure.getPageSize() ?: 10

    val factory = StructureViewModelFactory(
        dataStructureClient,
        sourceId,
        entriesKey,
        pageSize,
        itemStructures,
        LocalRequestParams.current,
        LocalFavoritesRepository.current,
        bookmarksPath,
        isFavouritesScreen ?: false
    )
    // The factory only runs when no view model exists yet for this key, so later changes to
    // request params or favourites under the same key do not rebuild the pager.
    val viewModel: PagingViewModel = viewModel(key = key, factory = factory)

    // The flow is only returned here; callers collect it with collectAsLazyPagingItems.
    return viewModel.pagingFlow
}

fun UIStructure.getPageSize(): Int? {
    return getCustomProperties()?.get("pageSize")?.asInt
}
