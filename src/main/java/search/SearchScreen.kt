/*
 * Renders a search page that has nothing to show: a centered column with the typed query, when
 * there is one, over a localized no-results title.
 */
package search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import es.vodafone.games.R

/** A search page with nothing to show for [query]: says that there are no results, under the query. */
@Composable
fun SearchScreen(query: String) {
    // Sixteen dp of padding surrounds the column, and its one or two texts sit 8 dp apart and are
    // centered horizontally.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty query leaves only the title, so a blank search still shows the no-results
        // message and no empty line above it.
        if (query.isNotEmpty()) {
            Text(query, style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.textPrimary))
        }
        // The title uses the larger h2 style and its own centered text alignment, so long
        // translations wrap centered under the narrower query line.
        Text(
            stringResource(R.string.searchRecentEmptyTitle),
            style = LocalTypography.current.h2.copy(
                color = LocalColorPalette.current.textPrimary,
                textAlign = TextAlign.Center
            )
        )
    }
}
