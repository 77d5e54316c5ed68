/*
 * Renders a catalog structure either as a wide category banner or as a half-width grid card,
 * chosen by renderGridItem from the structure's "gridItem" flag. Both renderers read title, id,
 * image URL and optional customProperties from the structure's JSON data, and size the card from
 * the current screen configuration. Most text fields fall back to an empty string when missing or
 * not a string, and custom colours fall back to theme colours. A tap builds a genre structure from
 * id and title, passes it to onAction as JSON inside an OpenStructureAction, and logs an analytics
 * event keyed by page category and title.
 */
package app.games.herobanner

import actions.OpenStructureAction
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import strings.localizedText
import app.loading.ThrottledAction as ClickHandler
import app.ui.parseColor
import app.ui.render.AppTheme
import app.ui.render.buildGenreStructure
import app.ui.render.getAnalytics as itemProperties
import app.ui.support.SharedUtils
import app.ui.render.appColors
import app.ui.render.appTypography
import catalog.model.UIStructure
import com.google.gson.Gson
import ui.ColumnScope
import androidx.compose.ui.graphics.Color
import app.ui.compose.SearchCategory

/** The colour that a hex string such as "#FFFFFF" names. */
private fun String.parseColor(): Color = parseColor(this)

/** The image card drawn under a category banner or grid card, in the terms those cards use. */
@Composable
private fun GameCard(
    imageUrl: String,
    width: Int,
    height: Int,
    isCompact: Boolean,
    showFooter: Boolean,
    isFeatured: Boolean,
    imageFormat: String?,
) = GameCard(
    imageUrl = imageUrl,
    width = width,
    height = height,
    showFavorite = isCompact,
    useCornerRadius = showFooter,
    showGradient = isFeatured,
    fileExtension = imageFormat,
)

/**
 * Only dispatches on the layout flag; modifier, style and onAction are passed through unchanged to
 * whichever renderer is chosen.
 */
@Composable
fun renderGridItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    style: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    // A structure without a "gridItem" key is drawn as a banner.
    val isGridItem = structure.data["gridItem"]?.asBoolean ?: false
    if (isGridItem) {
        renderItemCard(structure, modifier, style, onAction)
    } else {
        renderBannerCard(structure, modifier, style, onAction)
    }
}

@Composable
fun renderBannerCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    style: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val configuration = LocalConfiguration.current
    // The banner takes most of the screen width and 30% of its height; on a 360x640 dp screen that
    // is 360 / 1.2 = 300 dp wide and 640 * 0.3 = 192 dp high.
    val cardWidth = (configuration.screenWidthDp / 1.2).toInt()
    val cardHeight = (configuration.screenHeightDp * 0.3).toInt()

    // runCatching turns a missing key, whose null value fails on asString, into an empty title
    // rather than a crash.
    val title = runCatching { localizedText(structure.data["title"].asString) }.getOrElse { "" }
    val genreId = runCatching { localizedText(structure.data["id"].asString) }.getOrElse { "" }
    val imageUrl = runCatching { structure.data["imageUrl"].asString }.getOrElse { "" }
    // This can still be null when itemProperties returns null or has no "pageCategory", so the
    // click handler substitutes "" before logging.
    val pageCategory = runCatching { itemProperties(structure)?.get("pageCategory")?.asString }.getOrElse { "" }
    val customProperties = structure.data["customProperties"]
    // localizedText is called even when no button text is configured, and then receives "".
    val discoverBtnText = localizedText(
        runCatching { customProperties.asJsonObject["discoverBtn"].asString }.getOrElse { "" }
    )

    // Both colours stay null unless customProperties carries them; a null title colour also
    // switches the image gradient on below.
    val titleColor = customProperties?.asJsonObject?.get("titleColor")?.asString?.parseColor()
    val buttonTextColor = customProperties?.asJsonObject?.get("buttonTextColor")?.asString?.parseColor()

    // The string ids here must match the layoutId values given to the Boxes below, or those
    // children lose their placement.
    val constraints = ConstraintSet {
        val banner = createRefFor("Banner")
        val categoryTitle = createRefFor("categoryTitle")
        val button = createRefFor("button")


        constrain(banner) {
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }

        // The title sits right above the button, both aligned to the banner's end.
        constrain(categoryTitle) {
            end.linkTo(button.end)
            bottom.linkTo(button.top, margin = 16.dp)
        }


        // Only the button is anchored to the banner, 16 dp in from its bottom and end edges; the
        // title is positioned relative to the button, so moving the button moves both.
        constrain(button) {
            bottom.linkTo(banner.bottom, margin = 16.dp)
            end.linkTo(banner.end, margin = 16.dp)
        }
    }
    val cardModifier = modifier
        .width(cardWidth.dp)
        .height(cardHeight.dp)
    // The whole card is tappable, but nothing happens, analytics included, unless onAction is set.
    val clickModifier = cardModifier.clickable(onClick = ClickHandler {
        if (onAction != null) {
            // Only the second element of the returned pair is serialized and sent.
            val structureData = buildGenreStructure(
                genreId,
                title,
                SearchCategory.GENRE
            ).second
            onAction.invoke(OpenStructureAction(Gson().toJson(structureData) ?: ""))
            SharedUtils.logAnalyticsEvent(
                SharedUtils.getPublicationsProvider().changePassword(pageCategory ?: "", title)
            )
        }
    })
    ConstraintLayout(constraintSet = constraints, modifier = clickModifier) {
        Box(modifier = Modifier.fillMaxSize().layoutId("Banner")) {
            // isFeatured is passed on as showGradient, so the gradient appears exactly when no
            // custom title colour is set.
            GameCard(
                imageUrl = imageUrl,
                width = cardWidth,
                height = cardHeight,
                isCompact = false,
                showFooter = true,
                isFeatured = titleColor == null,
                imageFormat = "png"
            )
        }
        Box(modifier = Modifier.layoutId("categoryTitle")) {
            Text(
                text = title,
                style = appTypography().h1.copy(color = titleColor ?: appColors().textPrimary),
            )
        }
        // The button has its own clickable inside the card's clickable, so a tap within the
        // button's bounds is consumed by the button's handler instead of the card's.
        Box(modifier = Modifier.layoutId("button")) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(2))
                    .background(appColors().buttonBackground)
                    .clickable(onClick = ClickHandler(BannerButtonClick(genreId, title, structure, onAction))),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = discoverBtnText,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    style = appTypography().h2.copy(color = buttonTextColor ?: appColors().textPrimary),
                )
            }
        }
    }
}

@Composable
fun renderItemCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    style: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val configuration = LocalConfiguration.current

    // When "itemData" is present it overrides the top-level title and image URL below.
    val containsItemData = structure.data.has("itemData")
    // A present "itemData" must be a JSON object; this conversion is not wrapped in runCatching.
    val itemData = if (containsItemData) structure.data["itemData"].asJsonObject else null
    // Two cards share the width left after 48 dp of spacing, with a 1.7:1 aspect; on a 360 dp
    // screen each is (360 - 48) / 2 = 156 dp wide and 156 / 1.7 = 91 dp high after truncation.
    val cardWidth = (configuration.screenWidthDp - 48) / 2
    val cardHeight = (cardWidth / 1.7).toInt()
    val category = runCatching { itemProperties(structure)?.get("pageCategory")?.asString }.getOrElse { "" }
    val id = localizedText(runCatching { structure.data["id"].asString }.getOrElse { "" })
    val actualTitle = localizedText(
        runCatching {
            // The title is taken from itemData when it has a string "title", otherwise from the
            // top-level "title", and becomes "" if neither can be read.
            itemData?.get("title")?.asString?.takeIf { containsItemData }
                ?: structure.data["title"].asString
        }.getOrElse { "" }
    )
    val customProperties = structure.data["customProperties"]
    val titleColor = customProperties?.asJsonObject?.get("titleColor")?.asString?.parseColor()

    // Same precedence as the title: itemData's "imageUrl" first, then the top-level one, then "".
    val imageUrl = runCatching {
        itemData?.get("imageUrl")?.asString?.takeIf { containsItemData }
            ?: structure.data["imageUrl"].asString
    }.getOrElse { "" }
    val clickModifier = modifier
        .height(cardHeight.dp)
        .width(cardWidth.dp)
        .clickable {
            // Unlike the banner, this handler builds the structure and logs analytics even when
            // onAction is null; only the invoke itself is skipped.
            val structureData = buildGenreStructure(id, actualTitle, SearchCategory.GENRE).second
            onAction?.invoke(OpenStructureAction(Gson().toJson(structureData) ?: ""))
            SharedUtils.logAnalyticsEvent(
                SharedUtils.getPublicationsProvider().changePassword(category ?: "", actualTitle)
            )
        }
    Box(modifier = clickModifier) {
        GameCard(
            imageUrl = imageUrl,
            width = cardWidth,
            height = cardHeight,
            isCompact = false,
            showFooter = true,
            isFeatured = titleColor == null,
            imageFormat = "png"
        )

        // Drawn after the image in the Box, so the title sits on top of it in the bottom-end
        // corner, right-aligned with 8 dp padding.
        Text(
            modifier = Modifier.align(Alignment.BottomEnd).padding(horizontal = 8.dp, vertical = 8.dp),
            text = actualTitle,
            style = AppTheme.typography.h5.copy(
                color = titleColor ?: AppTheme.colors.textPrimary,
                textAlign = TextAlign.End
            ),
        )
    }
}
