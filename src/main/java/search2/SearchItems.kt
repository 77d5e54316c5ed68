/*
 * Gives each kind of search result its own composable entry point, which matches one of the row
 * kinds named in the comment below. Every one forwards the structure, modifier and action handler
 * to the shared ItemRow. Only the artist entry changes how the row is drawn, so a change to
 * ItemRow affects every kind at once.
 */
package search2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.download2.ItemRow
import catalog.model.UIStructure
import ui.ColumnScope

// The rows of the search results, one per kind of article: the found article ("itemData") with
// its image, title and detail line; a tap opens it. Artists show round.

@Composable
fun searchItem(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    ItemRow(structure, modifier, onAction)

/**
 * Draws exactly the row that searchItem draws, so game results look the same as generic ones
 * unless this body changes.
 */
@Composable
fun gameSearchItem(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    ItemRow(structure, modifier, onAction)

@Composable
fun trackSearchItem(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    ItemRow(structure, modifier, onAction)

@Composable
fun albumSearchItem(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    ItemRow(structure, modifier, onAction)

/**
 * This is the only one of the eight functions that passes round = true. The other seven leave
 * ItemRow's round parameter at its default.
 */
@Composable
fun artistSearchItem(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    ItemRow(structure, modifier, onAction, round = true)

@Composable
fun playlistSearchItem(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    ItemRow(structure, modifier, onAction)

@Composable
fun videoSearchItem(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    ItemRow(structure, modifier, onAction)

/**
 * Audiobooks draw the same plain row as tracks, albums, playlists and videos.
 */
@Composable
fun audioBookSearchItem(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    ItemRow(structure, modifier, onAction)
