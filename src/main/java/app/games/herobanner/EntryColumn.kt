/*
 * Stacks one item per element of the structure's entries array in a Column, 18dp apart, choosing
 * the item composable from the type string.
 */
package app.games.herobanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import catalog.model.UIStructure
import app.games.trailers.ViewPagerGamesItem
import app.tracks.TrackItem
import ui.ColumnScope

@Composable
fun EntryColumn(
    structure: UIStructure,
    type: String,
    enabled: Boolean,
    onClick: (ColumnScope) -> Unit
) {
    // A missing entries key gives an empty list; Gson's asJsonArray and asJsonObject throw if the
    // value is not an array of objects.
    val entries = structure.data.get("entries")?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    // The layoutId Column matches the reference that LayoutConstraintSet places below the spacer.
    Column(
        modifier = Modifier.layoutId("Column"),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        // Only the exact string game picks ViewPagerGamesItem; any other value, empty included,
        // renders TrackItem.
        entries.forEach { entry ->
            if (type == "game")
                ViewPagerGamesItem(structure, entry, enabled, onClick)
            else
                TrackItem(structure, entry, onAction = onClick)

        }
    }
}
