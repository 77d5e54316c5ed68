/*
 * Renders a fixed-size banner card for one catalog item, reading the item's JSON from the
 * structure's data. It draws the item's BANNER artwork through GameCard and overlays the item
 * title in a bordered box at the bottom-end corner. Clicks go through ThrottledAction and, when a
 * callback is given, pass it a ShareArticleAction built from the analytics pageCategory, the
 * structure title and the parsed article.
 */
package app.games.herobanner

import actions.ShareArticleAction
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import catalog.mapping.articleFromJson
import app.loading.ThrottledAction
import catalog.model.UIStructure
import app.ui.render.getAnalytics
import app.ui.render.getTitle
import app.markdown.currentTheme
import app.markdown.currentTypography

@Composable
internal fun ArtworkCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null,
) {
    // Card width is the screen width divided by 1.2, truncated to an integer; for example, a 360dp
    // screen gives 300dp.
    val width = (LocalConfiguration.current.screenWidthDp / 1.2).toInt()

    // There is no fallback here, so itemData must be present and be a JSON object.
    val itemData =
        structure.data["itemData"].asJsonObject
    // Any exception while reading analytics becomes "", while a missing key yields null, which
    // later becomes "" in the action title.
    val compActId = runCatching {
        structure.getAnalytics()?.get("pageCategory")?.asString
    }.getOrElse { "" }

    // This chain starts from a fresh Modifier, so the caller's modifier only reaches the title
    // overlay box.
    val modifierToUse = Modifier
        .width(width.dp)
        .height(200.dp)
        .clickable(
            onClick = ThrottledAction {
                // Without a callback, the click is still throttled but does nothing.
                onClick?.let { onClick ->
                    onClick(
                        ShareArticleAction(
                            title = compActId ?: "",
                            subtitle = structure.getTitle() ?: "",
                            link = "Click to ${structure.getTitle()}",
                            article = articleFromJson(itemData),
                        ),
                    )
                }
            },
        )
    Box(
        modifier = modifierToUse,
    ) {
        // Banner artwork template url, if the item has one
        val url = itemData["additionalArtworks"].asJsonArray
            .firstOrNull {
                // The first artwork with class BANNER wins, and an item without one passes "" to
                // GameCard.
                it.asJsonObject["artworkClass"].asString == "BANNER"
            }?.asJsonObject?.get("templateUrl")?.asString
        // The height 200 matches the card's 200.dp, so the image fills the whole card.
        GameCard(
            imageUrl = url ?: "",
            width = width,
            height = 200,
            showFavorite = false,
            useCornerRadius = false,
            showGradient = false,
        )
        Box(
            modifier = modifier.align(Alignment.BottomEnd).padding(16.dp).width(100.dp).height(50.dp),
        ) {
            // The title is kept to one ellipsized line inside the 100 by 50 dp box.
            Text(
                modifier = Modifier
                    .background(currentTheme().overlayBackground, RectangleShape)
                    .border(1.dp, color = currentTheme().overlayForeground, RectangleShape)
                    .align(Alignment.Center)
                    .padding(10.dp, 8.dp),
                text = itemData["title"].asString,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = currentTypography().body1.copy(
                    color = currentTheme().overlayForeground,
                ),
            )
        }
    }
}
