/*
 * Draws the placeholder shown when there are no recent searches: a tinted illustration, a title
 * and a description, stacked and centred horizontally. Colours and type styles come from the
 * current theme and typography at composition time.
 */
package app.search2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import es.vodafone.games.R
import androidx.compose.ui.layout.ContentScale
import app.markdown.currentTheme
import app.markdown.currentTypography

object SearchEmptyView {

    @Composable
    fun showEmptyContent() {
        // The column fills all the available space with 16dp side margins, and its children stack
        // from the top.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.Fit keeps the drawable's aspect ratio, and the tint recolours it to the
            // theme's icon colour.
            Image(
                painter = painterResource(id = R.drawable.ic_no_search_items),
                contentDescription = "No search suggestions",
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(currentTheme().iconTint)
            )

            // The title sits 24dp below the image, and its wrapped lines are centred within the
            // text's own width.
            Text(
                text = stringResource(R.string.searchRecentEmptyTitle),
                modifier = Modifier.padding(top = 24.dp),
                style = currentTypography().h2.copy(
                    color = currentTheme().primaryText,
                    textAlign = TextAlign.Center
                )
            )

            // The description fills the width, so its centred alignment spans the whole column; it
            // sits 14dp under the title in the secondary text colour.
            Text(
                text = stringResource(R.string.searchRecentEmptyDescription),
                modifier = Modifier.padding(top = 14.dp).fillMaxWidth(),
                style = currentTypography().caption.copy(
                    color = currentTheme().secondaryText,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
