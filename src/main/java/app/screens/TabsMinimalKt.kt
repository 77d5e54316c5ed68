/*
 * Renders a tabbed screen from a UIStructure: an optional top bar, a row of tab chips and the
 * selected tab's content. buildTab turns the structure tree into a tree of Tab objects, choosing
 * each tab's content substructure. tabsMinimal keeps the selected Tab in remembered state, and a
 * chip click replaces it. Five entitlement id streams are combined in a LaunchedEffect and written
 * into categorizedInput by TabsStateCollector. When the selected tab sets respectTypeWhileSync,
 * its entries are filtered against those ids before StaticStructure draws them. If no tab can be
 * built, a library-empty screen or a search screen is shown instead.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.ui.compose.BackButton
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import actions.BackAction
import actions.SelectTabAction
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import core.LocalEntitlementStreams
import app.ui.render.CompositionLocals.LocalStructureParams as LocalScreenArguments
import app.ui.render.customProperties
import core.entriesKey
import app.ui.render.setEntries
import core.tag
import app.ui.render.title
import es.vodafone.games.R
import app.ui.localized
import items.parseItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import app.library.ui.showNoLibraryItems as NoLibraryItemsScreen
import app.loading.ThrottledAction
import catalog.model.UIStructure
import ui.ColumnScope
import search.SearchScreen
import app.ui.compose.LogoScreen
import androidx.compose.material.Text as TextFieldBox
import widgets.hasLogoTabs
import widgets.isHotKeysVisible
import app.ui.compose.StaticStructure
import androidx.compose.material.TopAppBar as showTopBar
import java.util.Random

/**
 * Draws one chip. It gets the neutral colors only when it is neither checked nor locked, so a
 * locked chip looks the same as a selected one. The click wrapper is remembered per locked and
 * callback pair, so it is rebuilt only when one of them changes.
 */
@Composable
fun toggleRow(
    checked: Boolean, text: String, locked: Boolean = false,
    showCloseIcon: Boolean,
    onSelectedChanged: (Boolean) -> Unit
) {
    // a locked chip ignores clicks
    val onValueChange: (Boolean) -> Unit = remember(locked, onSelectedChanged) {
        { value -> if (!locked) onSelectedChanged(value) }
    }
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .height(32.dp)
            .toggleable(value = checked, onValueChange = onValueChange)
            .background(
                if (!checked && !locked) LocalColorPalette.current.neutral else LocalColorPalette.current.accent
            )
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text, style = LocalTypography.current.caption.copy(
            fontSize = TextUnit.Unspecified,
            color = if (!checked && !locked) LocalColorPalette.current.onNeutral else LocalColorPalette.current.onAccent
        ))

        if (showCloseIcon)
            Icon(painterResource(R.drawable.ic_close), null,
                modifier = Modifier.size(12.dp),
                tint = LocalColorPalette.current.onAccent)
    }
}

/**
 * Draws a 1 by 21 dp neutral bar. selectableTabRow places it between the current tab's chip and
 * its children's chips.
 */
@Composable fun progressIndicator() {
    Box(
        Modifier
            .size(width = 1.dp, height = 21.dp)
            .background(LocalColorPalette.current.neutral)
    )
}

/**
 * The current tab shows as a checked chip only when it has no children; otherwise only its
 * children show, unchecked. Example: tab A with children B and C shows B and C, and picking leaf B
 * then shows B alone, checked. Item keys come from Tab.toString, so they must differ within one
 * row, because LazyRow rejects duplicate keys.
 */
@Composable fun tabRow(
    selectedTab: Tab,
    modifier: Modifier = Modifier,
    onTabSelected: (Tab)->Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val title = selectedTab.title
        if (title!=null) {
            if (selectedTab.children.isNullOrEmpty()) item(key = selectedTab.toString()) {
                toggleRow(checked = true, text = title, showCloseIcon = false,
                    onSelectedChanged = { onTabSelected(selectedTab) })
            }
        }
        selectedTab.children?.forEach { tab ->
            val tabTitle = tab.title
            if (tabTitle!=null) {
                item(key = tab.toString()) {
                    toggleRow(checked = false, text = tabTitle, showCloseIcon = false,
                        onSelectedChanged = { onTabSelected(tab) })
                }
            }
        }
    }
}


/**
 * onTabSelected receives the screen's actions, such as BackAction from the toolbar and
 * SelectTabAction from tab picks. It may be null, in which case those actions are dropped.
 */
@Composable fun tabsMinimal(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    show: Any? = null,
    onTabSelected: ((ColumnScope) -> Unit)? = null,
) {

    val streams = LocalEntitlementStreams.current

    // Set once the user picks a tab. After that, the structure's preset "selectedTab" name is no
    // longer passed down.
    var userSelectedTab by remember { mutableStateOf(false) }

    // Keys the LaunchedEffect below. It is written during composition at the tab content, so a
    // change in the selected tab's flag restarts the collection.
    var respectType by remember { mutableStateOf(false) }

    // Stays null until the first combined list arrives.
    val categorizedInput = remember { mutableStateOf<List<String>?>(null) }

    // If there is no streams provider, each source becomes a flow emitting one empty list, so
    // combine still emits. The lists are concatenated, not merged, so duplicates remain: purchased
    // [a] and favourite [a, b] give [a, a, b]. distinctUntilChanged skips a list equal to the
    // previous one.
    LaunchedEffect(respectType) {
        combine(
            streams?.purchasedIds() ?: flow { emit(emptyList<String>()) },
            streams?.subscribedIds() ?: flow { emit(emptyList<String>()) },
            streams?.rentedIds() ?: flow { emit(emptyList<String>()) },
            streams?.walletIds() ?: flow { emit(emptyList<String>()) },
            streams?.favouriteIds() ?: flow { emit(emptyList<String>()) },
        ) { first, second, third, fourth, fifth -> first + second + third + fourth + fifth }
            .distinctUntilChanged()
            .collect(TabsStateCollector(categorizedInput))
    }


    // If reading substructures throws, this is null and nothing below the top bar is drawn.
    val subStr = runCatching { structure.substructures.toList() }.getOrNull()

    // Falls back to false when the check throws.
    val hasTabs = runCatching { structure.hasLogoTabs() }.getOrNull() ?: false

    Column {
        // Hot keys take precedence over the simple toolbar. A missing simpleToolbarVisible
        // property counts as false.
        if (structure.isHotKeysVisible()) {
            LogoScreen(hasTabs = hasTabs, onAction = onTabSelected)
        } else if (structure.customProperties?.get("simpleToolbarVisible")?.asBoolean ?: false) {
            showTopBar(
                navigationIcon = {
                    if (structure.customProperties?.get("toolbarBackVisible")?.asBoolean ?: true) {
                        // The back button shows unless toolbarBackVisible is explicitly false. Its
                        // click sends BackAction through ThrottledAction.
                        BackButton(ThrottledAction { onTabSelected?.invoke(BackAction()) })
                    }
                },
                title = {
                    val title = structure.customProperties?.get("title")?.asString
                    TextFieldBox(
                        localized(title ?: ""),
                        modifier = Modifier.padding(start = 5.dp),
                        style = LocalTypography.current.h2.copy(
                            color = LocalColorPalette.current.neutral,
                            textAlign = TextAlign.Center
                        )
                    )
                },
            )
        }

        subStr?.let { substructures ->
            val currentStr = if (substructures.size==1) substructures[0] else structure

            // Remembered without a key, so the tab tree is built once on first composition and
            // later structure changes do not rebuild it. With exactly one substructure, the tree
            // is built from that substructure rather than from the screen structure.
            var selectedTab: Tab? by remember { mutableStateOf(buildTab(currentStr, null)) }

            // Null means buildTab found no usable content, for example because the entries array
            // was empty.
            if (selectedTab == null) {
                if (structure.customProperties?.get("isLibraryScreen")?.asBoolean == true) {
                    NoLibraryItemsScreen(onTabSelected)
                } else {
                    // The "q" screen argument becomes the query; if it is absent or not a String,
                    // the query is empty.
                    val query = LocalScreenArguments.current?.get("q") as? String
                    SearchScreen(query ?: "")
                }
            } else {
                Column(modifier.fillMaxWidth().testTag(structure.tag)) {
                    selectedTab?.let { tabs ->
                        if (substructures.size==1) {
                            // With a single substructure, a pick only replaces selectedTab and no
                            // SelectTabAction is sent.
                            tabRow(tabs, onTabSelected = { selectedTab = it })
                        } else {
                            // The preset name is applied only until the user chooses a tab.
                            val selectedName =
                                if (!userSelectedTab) structure.data.get("selectedTab")?.asString else null
                            // A pick marks the user choice, replaces the tab and reports it by
                            // name, or by route when the name is null.
                            selectableTabRow(
                                tabs,
                                selectedName,
                                onTabSelected = { tab: Tab? ->
                                    userSelectedTab = true
                                    selectedTab = tab
                                    onTabSelected?.let { onAction ->
                                        onAction(SelectTabAction((tab?.name ?: tab?.route).toString()))
                                    }
                                })
                        }
                    }

                    // The content area appears only when the selected tab carries a structure.
                    selectedTab?.structure?.let { tabStructure ->
                        Box(Modifier.testTag(structure.tag)) {
                            // Read on every recomposition from the tab now shown. A missing
                            // property means false.
                            respectType =
                                tabStructure.customProperties?.get("respectTypeWhileSync")?.asBoolean ?: false
                            val shouldRespectType = respectType
                            val ids = categorizedInput.value
                            val structureCopy = tabStructure.copy()
                            // Filtering happens only when the flag is set and at least one id has
                            // been collected; a null or empty id list leaves the entries as they
                            // are.
                            if (shouldRespectType && !ids.isNullOrEmpty()) {
                                // keep only entries whose id was collected, plus wallet items
                                val filtered = JsonArray()
                                // Uses the structure's own entries key, or "entries" when it has
                                // none.
                                val key = structureCopy.entriesKey ?: "entries"
                                val entries = structureCopy.data.get(key)
                                if (entries != null) {
                                    for (entry in entries.asJsonArray) {
                                        // An entry without an id gets "", which passes only if the
                                        // collected ids contain "".
                                        val id = entry.asJsonObject.get("id")?.asString ?: ""
                                        // A missing itemType counts as an empty list, so such an
                                        // entry is kept only by its id.
                                        val itemType = entry.asJsonObject.get("itemType")?.asJsonArray ?: JsonArray()
                                        val types: List<String> = Gson().fromJson(
                                            itemType.toString(),
                                            object : TypeToken<List<String>>() {}.type
                                        )
                                        // Example: with ids [a, b], entries a (favourite), c
                                        // (wallet) and d (favourite) are reduced to a and c.
                                        if (!ids.contains(id) && !types.contains("wallet")) {
                                            continue
                                        }
                                        filtered.add(entry)
                                    }
                                }
                                structureCopy.setEntries(filtered)
                            }
                            // Draws the filtered or unfiltered copy, passing show and the action
                            // callback through.
                            StaticStructure(structureCopy, Modifier, show, onTabSelected)
                        }
                    }
                }
            }
        }
    }

}


/**
 * Unlike tabRow, the current tab's chip always shows, checked, when it has a title. A divider
 * follows it when there are children, and the children appear unchecked.
 */
@Composable fun selectableTabRow(
    currentTab: Tab,
    selectedName: String?,
    modifier: Modifier = Modifier,
    onTabSelected: (Tab)->Unit,
) {
    LazyRow(
        state = rememberLazyListState(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val title = currentTab.title
        if (title!=null) {
            item(key = currentTab.toString()) {
                toggleRow(checked = true, text = title, showCloseIcon = false,
                    onSelectedChanged = { onTabSelected(currentTab) })
            }
            if (!currentTab.children.isNullOrEmpty()) {
                item { progressIndicator() }
            }
        }
        currentTab.children?.forEach { tab ->
            val tabTitle = tab.title
            if (tabTitle!=null) {
                item(key = tab.toString()) {
                    toggleRow(checked = false, text = tabTitle, showCloseIcon = false,
                        onSelectedChanged = { onTabSelected(tab) })
                }
            }
        }
        // findTab calls onTabSelected during composition. In tabsMinimal that sets
        // userSelectedTab, so selectedName is null on the next pass and the preset is applied
        // once.
        if (selectedName!=null) {
            currentTab.findTab(selectedName, onTabSelected)
        }
    }
}


/**
 * Returns null when there is no content: no substructures, or an entries array that exists but is
 * empty; a missing entries key keeps the tab. A "tabs-minimal" structure gets a null title and
 * therefore no chip. The route joins the parent title and this title, so a root tab named X gets
 * "null.X". Only "tab-item" substructures become children, built recursively.
 */
fun buildTab(
    structure: UIStructure,
    parent: Tab?
): Tab? {

    val tabName = if (structure.template=="tabs-minimal") null else structure.title

    // The tab's content defaults to the first substructure.
    var selectedSubStructures = structure.substructures.firstOrNull()
    val hash = selectedSubStructures?.customProperties?.get("hash")?.asString
    var entriesKey = "entries"
    // An "all" substructure is replaced either by its merged entries or by its own first
    // substructure.
    if (hash=="all") {
        // hash can equal "all" only when selectedSubStructures is non-null, so this assertion
        // cannot throw here.
        val allStructure = selectedSubStructures!!
        selectedSubStructures =
            if (allStructure.customProperties?.get("mergeSubstructuresEntries")?.asBoolean == true) {
                allStructure.mergeEntries()
            } else {
                allStructure.substructures.firstOrNull()
            }
    }

    // The chosen substructure's entries key overrides the default "entries".
    selectedSubStructures?.entriesKey?.also{ entriesKey = it}

    // a tab whose entries are explicitly empty is dropped
    val entries = selectedSubStructures?.data?.get(entriesKey)
    if (entries != null && entries.asJsonArray.size() == 0) {
        selectedSubStructures = null
    }

    if (selectedSubStructures==null) return null
    val currentTab = Tab(
        tabName,
        structure.name,  "${parent?.title}.$tabName",
        selectedSubStructures,
        structure.customProperties?.get("isMainTab")?.asBoolean==true,
        parent
    )

    val children = ArrayList<Tab>()
    structure.substructures.forEach {
        if (it.template == "tab-item") {
            buildTab(it, currentTab)?.also{ child -> children.add(child) }
        }
    }

    // Children stay null when none were built; both tab rows treat null and empty alike through
    // isNullOrEmpty.
    if (children.isNotEmpty()) {
        currentTab.children = children
    }

    return currentTab
}

/**
 * Gathers the entries of every substructure into one array, tags each item with its source,
 * removes duplicates and shuffles the result, then stores it in the first substructure and returns
 * that substructure. The source JSON objects are tagged in place. Returns null when there are no
 * substructures.
 */
private fun UIStructure.mergeEntries(): UIStructure? {
    if (substructures.isEmpty()) return null
    val current = substructures.first()
    val entries = JsonArray()

    substructures.forEach { entry ->
        val key = entry.entriesKey ?: "entries"
        val items = entry.data.get(key)
        if (items != null) {
            for (item in items.asJsonArray) {
                // wallet entries wrap their article; every item is tagged with its origin
                val article: JsonObject
                // Under the "wallet" key, each item wraps its article and is tagged wallet; items
                // under any other key are used directly and tagged favourite.
                if (key == "wallet") {
                    article = item.asJsonObject.get("article").asJsonObject
                    article.add("itemType", JsonArray().apply { add("wallet") })
                } else {
                    article = item.asJsonObject
                    article.add("itemType", JsonArray().apply { add("favourite") })
                }
                // Two items count as the same when their parsed id and kind both match.
                val existing = entries.firstOrNull {
                    parseItem(it.asJsonObject).id == parseItem(article).id &&
                        parseItem(it.asJsonObject).kind == parseItem(article).kind
                }
                val (exists, index) = if (existing != null) {
                    true to entries.indexOf(existing)
                } else {
                    false to -1
                }
                // Example: favourite X followed by wallet X leaves one X, tagged ["wallet",
                // "favourite"], moved to the end.
                if (exists) {
                    // an item present in both sources replaces the earlier copy
                    entries.remove(index)
                    article.asJsonObject.add("itemType", JsonArray().apply {
                        add("wallet")
                        add("favourite")
                    })
                    entries.add(article)
                } else {
                    entries.add(article)
                }
            }
        }
    }

    val random = Random()
    // Fisher–Yates shuffle: each pass swaps position i with a random index in 0..i. For three
    // items, i = 2 picks from 0..2 and i = 1 picks from 0..1. The order changes on every call.
    for (i in entries.size() - 1 downTo 0) {
        val picked = random.nextInt(i + 1)
        val pickedEntry = entries.get(picked)
        val currentEntry = entries.get(i)
        entries.set(picked, currentEntry)
        entries.set(i, pickedEntry)
    }

    current.setEntries(entries)
    return current
}

/**
 * Depth-first search in pre-order, comparing the name, or the route when the name is null. The
 * return ends only the current call, so after a match inside a child's subtree the search
 * continues with that child's later siblings.
 */
fun Tab.findTab(name: String, onTabSelected: (Tab)->Unit) {
    children?.forEach { tab ->
        if (tab.name?:tab.route == name ) {
            onTabSelected(tab)
            return
        }
        tab.findTab(name, onTabSelected)
    }
}
