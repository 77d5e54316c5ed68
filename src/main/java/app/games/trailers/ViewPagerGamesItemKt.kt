/*
 * Renders one game entry as a row from a JSON object: a 55dp cover image, the title, a favourite
 * toggle, and secondary lines for developer, genres, user rating and age rating. The fields are
 * read from the JSON first, and several reads are wrapped in try/catch so that a missing or
 * unreadable value becomes an empty string or null. A ConstraintSet names each slot by a string
 * id, and the children attach to those slots through matching layoutId strings, so the two sets of
 * ids must stay identical. Clicks on the row and on the favourite icon both go out through the one
 * onclick callback as different action objects.
 */
package app.games.trailers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.ui.components.ImageCard
import app.ui.compose.LabeledAction
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalContentAlignment
import app.ui.render.LocalFavoritesRepository
import app.ui.render.getAnalytics
import app.ui.render.getTitle
import app.ui.render.AppTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import app.loading.ThrottledAction
import app.markdown.ByteBufferUtils
import catalog.mapping.articleFromJson
import images.buildImageUrl
import ui.ColumnScope
import catalog.model.ArticleModel
import catalog.model.UIStructure
import actions.AddFavoriteAction
import actions.ItemClickAction
import actions.RemoveFavoriteAction
import com.google.gson.JsonObject
import es.vodafone.games.R
import androidx.compose.ui.res.painterResource

/**
 * The onclick callback receives every action this row emits; when it is null, clicks do nothing.
 */
@Composable
fun ViewPagerGamesItem(structure: UIStructure?, item: JsonObject, toTop: Boolean, onclick: ((ColumnScope) -> Unit)?) {
    // id and contentType are read without a try/catch, so the JSON must carry both as strings;
    // they also key the favourite lookup below.
    val gameId = item["id"].asString
    val contentType = item["contentType"].asString

    // A missing title makes item["title"] null and asString throws; the catch turns that, or a
    // non-string value, into an empty string.
    val title = try {
        item["title"].asString
    } catch (e: Throwable) {
        ""
    }

    val sizeName = try {
        item["developerName"]?.asString
    } catch (e: Throwable) {
        ""
    }

    // year holds the contentRating string, or null when the key is absent or unreadable; null
    // skips the Age label entirely.
    val year = try {
        item["contentRating"]?.asString
    } catch (e: Throwable) {
        null
    }

    val contentAlignment = LocalContentAlignment.current
    val screenTitle = contentAlignment?.get("title").toString()

    // The analytics pageCategory wins when present; otherwise a screenTitle of "Games" gives
    // "Games Page".
    val pageTitle = structure?.getAnalytics()?.get("pageCategory")?.asString ?: "$screenTitle Page"

    val navTitle = structure?.getTitle() ?: screenTitle

    val urls = articleFromJson(item)

    val images = LocalFavoritesRepository.current

    // The state starts false and changes only when the repository flow emits; rememberSaveable
    // keeps the last value across recreation.
    val isFav = rememberSaveable {
        mutableStateOf(false)
    }

    // This value fills the Provider line.
    val developerName = try {
        item["developerName"].asString
    } catch (e: Throwable) {
        ""
    }

    val imageSize = 55
    val density = LocalDensity.current
    // This is the 55dp image size in pixels for the current density, so at density 3.0 it is 165
    // px. The value goes to buildImageUrl together with the URL.
    val olympicScope = with(density) { imageSize.dp.toPx() }.toInt()

    // ratio holds the image URL from buildImageUrl, which is sized to the pixel value computed
    // above.
    val ratio = buildImageUrl(item["imageUrl"].asString, olympicScope)
    // When toTop is false, the favourite icon is pushed 20dp down from the row's top edge.
    val ratioMarginSmall = if (toTop) 0.dp else 20.dp

    // Keeps the favourite icon in sync with the stored favourite state of this game
    LaunchedEffect(key1 = true) {
        images?.isArticleLiked(gameId, contentType)?.collect {
            isFav.value = it
        }
    }

    // The ids are laid out in three rows beside the image: Title and Favorite on top, Provider and
    // Genre under Title, and then the star, the rating text and Age.
    val constrainer = ConstraintSet {
        val bindedUrls = createRefFor("Image")
        val cardRatingSmall = createRefFor("Space_Two")
        val items = createRefFor("Title")
        val boxs = createRefFor("Favorite")
        val status = createRefFor("Provider")
        val offsets = createRefFor("Genre")
        val numberRef = createRefFor("Age")
        val starsRef = createRefFor("Rating_Image")
        val cardRating = createRefFor("Rating_Text")

        constrain(bindedUrls) {
            width = Dimension.value(imageSize.dp)
            height = Dimension.value(imageSize.dp)
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }

        // Space_Two is a fixed 16dp gap, and every text column starts at its end.
        constrain(cardRatingSmall) {
            top.linkTo(parent.top)
            start.linkTo(bindedUrls.end)
            width = Dimension.value(16.dp)
        }

        constrain(items) {
            top.linkTo(parent.top)
            start.linkTo(cardRatingSmall.end)
            end.linkTo(boxs.start)
            width = Dimension.fillToConstraints
        }

        constrain(boxs) {
            top.linkTo(parent.top, ratioMarginSmall)
            end.linkTo(parent.end)
        }

        constrain(status) {
            top.linkTo(items.bottom, 4.dp)
            start.linkTo(cardRatingSmall.end)
        }

        // Genre stretches from the end of Provider to 4dp before Favorite, so a long genre list is
        // cut with an ellipsis rather than overlapping the icon.
        constrain(offsets) {
            top.linkTo(items.bottom, 4.dp)
            start.linkTo(status.end)
            end.linkTo(boxs.start, 4.dp)
            width = Dimension.fillToConstraints
        }

        // Age follows Rating_Text horizontally, so its position depends on the rating label.
        constrain(numberRef) {
            top.linkTo(status.bottom, 4.dp)
            start.linkTo(cardRating.end)
        }

        constrain(starsRef) {
            top.linkTo(status.bottom, 4.dp)
            start.linkTo(cardRatingSmall.end)
        }

        constrain(cardRating) {
            top.linkTo(status.bottom, 4.dp)
            start.linkTo(starsRef.end, 2.dp)
        }
    }

    // The whole row is the click target; the click handler is wrapped in ThrottledAction and sends
    // an ItemClickAction labelled with the article name.
    ConstraintLayout(
        constraintSet = constrainer,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = ThrottledAction {
                onclick?.invoke(ItemClickAction(pageTitle, navTitle, "Click to ${urls.name}", urls))
            })
    ) {
        ImageCard(Modifier.layoutId("Image"), ratio, true)

        Spacer(Modifier.layoutId("Space_Two"))

        Text(
            text = title,
            modifier = Modifier.layoutId("Title"),
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.caption.copy(color = AppTheme.colors.textPrimary)
        )

        // The action is chosen from isFav at click time, and the click does not change isFav
        // itself, so the icon flips only after the repository reports the new state.
        LabeledAction(
            modifier = Modifier.layoutId("Favorite"),
            contentDescription = "Favourite Icon",
            painter = if(isFav.value) painterResource(R.drawable.ic_favorite_filled) else painterResource(R.drawable.ic_favorite_outlined),
            tint = if (isFav.value) AppTheme.colors.accent else AppTheme.colors.textPrimary,
            onClick = {
                onclick?.invoke(
                    if (isFav.value) RemoveFavoriteAction(pageTitle, navTitle, urls)
                    else AddFavoriteAction(pageTitle, navTitle, urls)
                )
            }
        )

        StyledText(modifier = Modifier.layoutId("Provider"), style = AppTheme.typography.caption, text = developerName)

        // Each genre adds " name ."; for Action and Puzzle this builds " Action . Puzzle .", and
        // dropLast(1) removes the final dot to give " Action . Puzzle ".
        item["genres"]?.let {
            var genres = ""
            it.asJsonArray.forEach {
                genres += " ${it.asJsonObject["localizedName"].asString} ."
            }
            StyledText(modifier = Modifier.layoutId("Genre"), style = LocalTypography.current.h4, text = genres.dropLast(1))
        }

        // The star and the rating text appear only when userRating exists; the average is
        // formatted through ByteBufferUtils.formatDecimal and followed by " . ".
        item["userRating"]?.let {
            val value2 = ByteBufferUtils.formatDecimal(it.asJsonObject["ratingAverage"].asDouble)
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = "Rate Icon",
                modifier = Modifier.layoutId("Rating_Image"),
                tint = LocalColorPalette.current.accent
            )
            StyledText(modifier = Modifier.layoutId("Rating_Text"), style = LocalTypography.current.h4.copy(fontSize = 12.sp), text = "$value2 . ")
        }

        // contentRating must hold an integer string here, because toInt() converts it before
        // getAgeRating maps it to the label.
        year?.let {
            StyledText(modifier = Modifier.layoutId("Age"), style = LocalTypography.current.h4.copy(fontSize = 12.sp), text = ByteBufferUtils.getAgeRating(it.toInt()))
        }

    }
}

/**
 * This is the shared one-line style for the secondary lines: secondary colour from the palette, a
 * single line cut with an ellipsis, and the font taken from the style the caller passes in.
 */
@Composable
fun StyledText(text: String, style: TextStyle, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = LocalColorPalette.current.textSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}
