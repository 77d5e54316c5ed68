package app.ui.artist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.download2.EntriesCarousel
import app.download2.ItemCard
import catalog.model.UIStructure
import ui.ColumnScope

/** The structure's artist ("itemData") as a round card; a tap opens the artist. */
@Composable
fun ArtistCards(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    ItemCard(structure, modifier, onAction, round = true)

/** The hero entries one at a time, moving on every "cycleInterval" ms; a tap opens the shown one. */
@Composable
fun showHeroCarousel(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    EntriesCarousel(structure, modifier, onAction)
