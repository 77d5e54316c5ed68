package app.ui.compose

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure
import com.google.gson.JsonObject
import ui.ColumnScope

// Pieces the tab row and the nav icons call.

/** The node's own properties (its data), where flags such as "inTabScreen" are set. */
val UIStructure.properties: JsonObject get() = data

/** One tab of a tab row: its title, marked when selected. */
@Composable
fun tabItem(structure: UIStructure, selected: Boolean, onClick: () -> Unit) =
    StructureListItem(structure, selected, onClick)

/** The selected tab's content: the content structure drawn with the list state or data handed in. */
@Composable
fun StructureListItem(structure: UIStructure, modifier: Modifier, data: Any?, onAction: ((ColumnScope) -> Unit)?) =
    StaticStructure(structure, modifier, data, onAction)

/** The app's toolbar above the tabs: the logo header, with the search button when asked for. */
@Composable
fun mainToolbar(showSearchButton: Boolean, onAction: ((ColumnScope) -> Unit)?) =
    showLogoHeader(content = if (showSearchButton) { { SearchIcon(onAction) } } else null)

/** A clickable icon: [content] inside an icon button. */
@Composable
fun IconButtonContent(modifier: Modifier, content: @Composable () -> Unit, onClick: () -> Unit) =
    IconButton(onClick = onClick, modifier = modifier) { content() }

/** One item of a list layout: the item's structure with the list's state and click callback. */
@Composable
fun RenderStructureItem(structure: UIStructure, state: Any? = null, onClick: ((ColumnScope) -> Unit)? = null) =
    StaticStructure(structure, Modifier, state, onClick)
