package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals
import app.ui.render.StructureBuilder
import app.ui.render.LocalQueryParams
import app.ui.resolveTitle
import app.ui.spacing
import app.ui.style
import actions.OpenStructureAction
import actions.SelectTabAction
import actions.SelectCategoryAction
import catalog.model.ButtonOptionClickTracker
import catalog.model.UIStructure
import image.rememberUrlPainter
import ui.ColumnScope
import layout.toPaddingValues
import modifiers.styled
import org.json.JSONObject
import util.asJsonObjectOrNull
import util.toVerticalArrangement
import com.google.gson.JsonObject
import app.ui.render.buildMusicListDetails
import app.ui.render.buildGamesGenrePage

/**
 * Chooses between the two horizontal renderings of a list structure: usePager selects
 * HorizontalViewPager, and otherwise RenderHorizontalPaging decides between a registry-supplied
 * paging list and a plain LazyRow.
 */
@Composable
fun RenderStructure(
    usePager: Boolean = false,
    structure: UIStructure,
    modifier: Modifier,
    state: Any?,
    onClick: ((ColumnScope) -> Unit)?
) {
    if (usePager) {
        HorizontalViewPager(structure, modifier, state, onClick)
    } else {
        RenderHorizontalPaging(structure, modifier, state, onClick)
    }
}


/**
 * Draws a list section with a header row and the list below it, and is driven by two flags in
 * structure.data. With useViewPager set, the whole header is skipped and the pager is drawn
 * directly. An empty item list draws nothing. With useViewPagerWithoutHeader set, the header is
 * still drawn, but its end padding is zeroed and the list below is rendered as a pager instead of
 * horizontal paging.
 */
@Composable
fun RenderPagerStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    val context = LocalContext.current
    val colors = CompositionLocals.LocalColorPalette.current
    val typography = CompositionLocals.LocalTypography.current
    // A missing data object or a missing key both fall back to false through the elvis operator.
    val useViewPager = structure.data?.get("useViewPager")?.asBoolean ?: false
    if (useViewPager) {
        HorizontalViewPager(structure, modifier, state, onClick)
        return
    }
    // This check runs after the useViewPager branch, so a pager is still created for an empty
    // list; only the header-plus-row layout is suppressed.
    if (ListStructureHolder(structure).items.isEmpty()) {
        return
    }
    val useViewPagerWithoutHeader =
        structure.data?.get("useViewPagerWithoutHeader")?.asBoolean
            ?: false

    // The spacing is split between layers: the outer Column takes only top and bottom, the header
    // text takes the start inset, and the list itself receives start and end as content padding.
    val innerPadding = structure.spacing.toPaddingValues()
    Column(
        modifier = modifier.styled(structure.style)
            .padding(
                top = innerPadding.calculateTopPadding(),
                bottom = innerPadding.calculateBottomPadding()
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = innerPadding.calculateBottomPadding())
        ) {
            // When the title is absent, no text is emitted, and the "view all" link alone sits at
            // the start of the row.
            val title = structure.structure.get("title")?.asString
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(
                            start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
                            top = 8.dp,
                            bottom = 8.dp
                        )
                        .weight(1f),
                    color = colors.headerText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.h1,
                )
            }

            // A null result, meaning there is no clickUrl or no usable query, hides the "view all"
            // link entirely.
            val resolveClickAction = structure.resolveClickAction()

            if (resolveClickAction != null) {
                val endPadding = if (useViewPagerWithoutHeader) 0.dp
                else innerPadding.calculateEndPadding(LocalLayoutDirection.current)
                // The label is looked up by resource name at runtime rather than through a
                // generated R constant, so the string "viewAll" must exist in the app package's
                // string resources.
                Text(
                    text = stringResource(
                        context.resources.getIdentifier(
                            "viewAll",
                            "string",
                            context.packageName
                        )
                    ),
                    modifier = Modifier
                        .padding(top = 8.dp, end = endPadding, bottom = 8.dp)
                        .clickable {
                            // Report the click before performing the resolved action
                            onClick?.invoke(SelectCategoryAction(structure.extractClickTracker()))
                            onClick?.invoke(resolveClickAction)
                        },
                    color = colors.headerText,
                    maxLines = 1,
                    style = typography.h4,
                )
            }
        }
        // The same flag that zeroed the header's end padding now decides the list style: true
        // renders a pager and false renders horizontal paging.
        RenderStructure(useViewPagerWithoutHeader, structure, modifier, state, onClick)
    }
}

/**
 * Renders the items as a horizontally scrolling row with 10 dp between them. The scroll position
 * is always remembered locally. The caller's state is only forwarded to each item, and is never
 * used as the row's LazyListState.
 */
@Composable
fun RenderRowList(
    structure: UIStructure,
    helper: ListStructureHolder,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    val innerPadding = structure.spacing.toPaddingValues()
    val listState = rememberLazyListState()

    LazyRow(
        state = listState,
        contentPadding = PaddingValues(
            start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
            end = innerPadding.calculateEndPadding(LocalLayoutDirection.current)
        ),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        val renderStructures = helper.items
        items(renderStructures) { renderStruct ->
            RenderStructureItem(
                renderStruct,
                state = state,
                onClick = onClick
            )
        }
    }
}

/**
 * Chooses between a plain row and a registry-provided paging list. The holder is rebuilt on every
 * recomposition here, whereas the vertical variant remembers it.
 */
@Composable
fun RenderHorizontalPaging(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    val listStructureHolder = ListStructureHolder(structure)
    // The copy below is identical to the input except that its third field is replaced with
    // "horizontal_paging_list", so the registry resolves the paging renderer instead of the
    // original type. If no registry is provided, or it returns null, nothing is drawn.
    if (listStructureHolder.isPagingEnabled) {
        // Paging content is supplied by the registered renderer for this list type
        val content = CompositionLocals.LocalStructureRegistry.current?.create(
            UIStructure(
                structure.id,
                structure.type,
                "horizontal_paging_list",
                structure.options,
                structure.structure,
                structure.children
            )
        )
        if (content != null) {
            // The registry content takes a non-null click handler, so a missing onClick is
            // replaced with a no-op.
            content(modifier, state, onClick ?: {})
        }
    } else {
        RenderRowList(structure, listStructureHolder, modifier, state, onClick)
    }
}

/**
 * Draws a fixed 100×120 dp tile: a 100×100 image with a 20 dp title under it. The whole tile is
 * skipped when itemData is absent.
 */
@Composable
fun RenderGameItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    val dataObj = structure.structure.get("itemData")?.asJsonObject

    if(dataObj == null){
        return
    }
    Column(
        modifier = Modifier.size(100.dp, 120.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        var imgPathActual: String? = null
        val imgPath = dataObj.get("imageUrl")?.asString

        if (imgPath != null) {
            imgPathActual =
                "https:" + imgPath.replace("{width}", "100")
                    .replace("{height}", "100").replace("{suffix}", "png")

        }
        Image(
            painter = rememberUrlPainter(imgPathActual),
            contentDescription = "gameImage",
            modifier = Modifier.size(100.dp, 100.dp)
        )
        val imgName: String? = dataObj.get("title")?.asString
        if (imgName != null) {
            Text(
                text = imgName,
                modifier = Modifier.height(20.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Vertical counterpart of RenderRowList. The caller's state is used as the list's scroll state
 * when it is a LazyListState, and otherwise a local one is remembered.
 */
@Composable
fun RenderColumnList(
    structure: UIStructure,
    helper: ListStructureHolder,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    val listState = state as? LazyListState ?: rememberLazyListState()
    val innerPadding = structure.spacing.toPaddingValues()
    val listModifier = modifier.styled(structure.style)
    // The arrangement comes from an optional JSON object in data. When it is absent, a null
    // receiver is passed on to toVerticalArrangement.
    val arrangementJson = structure.data?.get("verticalArrangement")?.asJsonObjectOrNull()
    val verticalArrangement = arrangementJson.toVerticalArrangement()
    LazyColumn(
        modifier = listModifier,
        state = listState,
        contentPadding = PaddingValues(
            start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
            end = innerPadding.calculateEndPadding(LocalLayoutDirection.current)
        ),
        verticalArrangement = verticalArrangement
    ) {
        val renderStructures = helper.items
        items(renderStructures) { renderStruct ->
            RenderStructureItem(
                renderStruct,
                state = state,
                onClick = onClick
            )
        }
    }
}

@Composable
fun RenderVerticalPaging(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    // The holder is keyed on the structure, so a different structure passed to the same slot
    // rebuilds it.
    val listStructureHolder = remember(structure) { ListStructureHolder(structure) }

    // Follows the same registry path as horizontal paging, but with the "vertical_paging_list"
    // type. If the registry is missing or yields null, nothing is rendered.
    if (listStructureHolder.isPagingEnabled) {
        // Paging content is supplied by the registered renderer for this list type
        val content = CompositionLocals.LocalStructureRegistry.current?.create(
            UIStructure(
                structure.id,
                structure.type,
                "vertical_paging_list",
                structure.options,
                structure.structure,
                structure.children
            )
        )
        if (content != null) {
            content(modifier, state, onClick ?: {})
        }
    } else {
        RenderColumnList(
            structure,
            listStructureHolder,
            modifier,
            state,
            onClick
        )
    }
}

/**
 * Builds analytics fields from three optional data keys. Each field is read inside its own
 * runCatching, so a missing key, a missing data object, or a value Gson cannot read as a string
 * yields null for that field alone.
 */
fun UIStructure.extractClickTracker(): ButtonOptionClickTracker {
    val category = runCatching {
        data?.get("clickTrackerCategory")?.asString
    }.getOrNull()
    val action = runCatching {
        data?.get("clickTrackerAction")?.asString
    }.getOrNull()
    val label = runCatching {
        data?.get("clickTrackerLabel")?.asString
    }.getOrNull()
    return ButtonOptionClickTracker(category, action, label)
}

/**
 * Returns the structure's JSON array as a list of objects. The entries key is tried first (default
 * "entries"), then the songs key (default "songs"). Data can rename either key through entriesKey
 * or songsKey. The first key present wins even if its array is empty, and null is returned only
 * when neither key exists. A present value that is not an array, or an element that is not an
 * object, makes Gson throw.
 */
fun UIStructure.extractEntries(): ArrayList<JsonObject>? {
    val entriesKey = data?.get("entriesKey")?.asString
    this.structure.get(entriesKey ?: "entries")?.let { element ->
        val entries = ArrayList<JsonObject>()
        for (item in element.asJsonArray) {
            entries.add(item.asJsonObject)
        }
        return entries
    }
    val songsKey = data?.get("songsKey")?.asString
    this.structure.get(songsKey ?: "songs")?.let { element ->
        val entries = ArrayList<JsonObject>()
        for (item in element.asJsonArray) {
            entries.add(item.asJsonObject)
        }
        return entries
    }
    return null
}

@Composable
fun UIStructure.resolveClickAction(): ColumnScope? {
    val url = this.structure.get("clickUrl")?.asString ?: return null
    if (url.contains("#")) {
        // Everything before the first "#" is the tab name, so "music#top" selects the tab "music".
        return SelectTabAction(tabName = url.split("#").first())
    }

    val defaultTitle = resolveTitle(this) ?: ""
    // indexOf returns -1 when there is no "?", so drop(0) keeps the whole URL. For example,
    // "/music/albums" has no "&" or "=" and returns null, while "/music/albums?genre=rock" gives
    // "genre=rock" and continues.
    val queryString = url.drop(url.indexOf("?") + 1)
    val hasParams = queryString.contains("&") || queryString.contains("=")
    if (!hasParams) return null

    // The genre and id values in the branches below come from this composition local, not from the
    // parsed URL query.
    val queryParams = CompositionLocals.LocalQueryParams.current
    val params = queryString.split("&")
    var destinationTitle = ""
    var innerParams = JSONObject()
    var structureWrapper = JSONObject()

    val nextUrl = runCatching {
        this.structure.get("clickUrl").asString
    }.getOrNull()

    // Branches are tested in order by prefix. An unmatched path still produces an action, with an
    // empty name and empty params.
    when {
        url.startsWith("/games/category") -> {
            // The first value of the returned pair becomes the destination name, and the second is
            // parsed as the JSON params string.
            val built = StructureBuilder.fetchStructure(defaultTitle, nextUrl, null)
            destinationTitle = built.first
            innerParams = JSONObject(built.second)
        }

        url.startsWith("/games/list") -> {
            // This builder supplies its own wrapper and params, but its first value is ignored and
            // replaced by a fixed name.
            val built = buildGamesGenrePage(params, queryParams)
            structureWrapper = built.second
            innerParams = built.third
            destinationTitle = "pages_games_genre_details"
        }

        url.startsWith("/music/list") -> {
            val built =
                buildMusicListDetails(
                    "pages_music_list_details",
                    params,
                    queryParams
                )
            destinationTitle = built.first
            structureWrapper = built.second
            innerParams = built.third
        }

        url.startsWith("/audiobook/list") -> {
            val built =
                buildMusicListDetails(
                    "pages_audiobook_list_details",
                    params,
                    queryParams
                )
            destinationTitle = built.first
            structureWrapper = built.second
            innerParams = built.third
        }

        url.startsWith("/music/albums") -> {
            // Each lookup is guarded, so a missing or non-string value is simply left out of
            // params.
            runCatching { queryParams?.get("genre") as? String }.getOrNull()
                ?.let { innerParams.put("genre", it) }
            destinationTitle = "pages_music_albums"
        }

        url.startsWith("/music/playlists") -> {
            runCatching { queryParams?.get("genre") as? String }.getOrNull()
                ?.let { innerParams.put("genre", it) }
            destinationTitle = "pages_music_playlists"
        }

        url.startsWith("/music/tracks") -> {
            runCatching { queryParams?.get("id") as? String }.getOrNull()
                ?.let { innerParams.put("artist", it) }
            runCatching { queryParams?.get("genre") as? String }.getOrNull()
                ?.let { innerParams.put("genre", it) }
            destinationTitle = "pages_music_tracks"
        }

        url.startsWith("/music/playlist/detail") -> {
            nextUrl?.let { StructureBuilder.parseColorToLong(it) }
                ?.let { innerParams.put("id", it) }
            destinationTitle = "pages_music_playlists_detail"
        }
    }

    // The resulting shape is {"structure": {"name": …, "params": {…}}, "title": …}. This call
    // replaces any "structure" key that a builder placed in the wrapper.
    structureWrapper.put(
        "structure",
        JSONObject()
            .put("name", destinationTitle)
            .put("params", innerParams)
    )
    // A title supplied by a builder is kept, and only a wrapper without one gets the resolved
    // default, which may be an empty string.
    if (!structureWrapper.has("title")) {
        structureWrapper.put("title", defaultTitle)
    }
    return OpenStructureAction(structureWrapper.toString())
}
