/*
 * Renders a catalog section as composable content: an optional title, an optional View All link,
 * then a vertical list of the section's entries. The link and every entry report clicks through
 * the same onItemClick. The link is wrapped in ThrottledClick, so it shares the 500 ms throttle
 * stored in ThrottledAction. Entries are drawn as ViewPagerGamesItem when category is "game" and
 * as TrackItem otherwise.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import app.ui.render.CompositionLocals
import app.games.trailers.ViewPagerGamesItem
import app.tracks.TrackItem
import catalog.model.UIStructure
import es.vodafone.games.R
import androidx.compose.ui.res.stringResource

class SectionContent(
    private val section: UIStructure,
    private val layoutFlags: Int,
    private val onItemClick: (action: ColumnScope) -> Unit,
    private val category: String, private val isCompact: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // A title appears only when data["title"] exists and is a JSON string primitive. A number,
        // an object or a missing key shows no title.
        section.data["title"]?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString?.let {
            Text(
                text = it,
                modifier = Modifier.testTag("Property"),
                style = CompositionLocals.LocalTypography.current.body1
                    .copy(CompositionLocals.LocalColorPalette.current.text),
            )
        }
        // When resolveClickAction returns null, the View All link is left out.
        val action = resolveClickAction(section)
        if (action != null) {
            // A new ThrottledClick is built on each composition. Its timing lives in
            // ThrottledAction, so recreating it does not reset the throttle.
            Text(
                text = stringResource(R.string.viewAll),
                modifier = Modifier.testTag("View_All").clickable(onClick = ThrottledClick(onItemClick, action)),
                style = CompositionLocals.LocalTypography.current.caption
                    .copy(CompositionLocals.LocalColorPalette.current.text),
            )
        }
        Spacer(Modifier.testTag("Spacer"))
        // Entries are spaced 18 dp apart and aligned to the start edge.
        Column(
            modifier = Modifier.testTag("Column"),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // When extractEntries returns null, the column stays empty while the title and link
            // still render.
            extractEntries(section)?.forEach {
                // The match is exact and case-sensitive, so any other value, including "games", is
                // drawn as a TrackItem.
                when (category) {
                    "game" -> ViewPagerGamesItem(
                        section = section,
                        item = it,
                        isCompact = isCompact,
                        onClick = onItemClick
                    )

                    else -> {
                        TrackItem(section, it, null, null, onItemClick, false)
                    }
                }
            }
        }
    }
}
