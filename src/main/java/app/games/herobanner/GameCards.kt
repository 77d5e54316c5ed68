/*
 * Renders game cards in Compose. GameCard resolves an article from a content DTO or from the
 * widget's "itemData" JSON, works out an age rating and a page name, then passes them to
 * OnlineGameCard when the type is "ONLINE_GAME" and to DownloadableGameCard otherwise. Both cards
 * take their width from the screen width divided by 2.5, request the image at that pixel width and
 * draw a favorite icon over it. The favorite state starts true on the "onlineTab" and "androidTab"
 * tabs and otherwise follows a favorites repository flow. Taps become action objects passed to
 * onAction, and nothing is sent when onAction is null.
 */
package app.games.herobanner

import actions.AddFavoriteAction
import actions.ItemClickAction
import actions.PlayGameAction
import actions.RemoveFavoriteAction
import ui.ColumnScope
import android.util.TypedValue
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import content.models.Article as ContentDto
import app.download2.toEntryModel
import images.buildImageUrl
import catalog.model.ArticleModel
import catalog.model.UIStructure as WidgetModel
import app.loading.ThrottledAction as ClickHandler
import app.ui.common.GameTitle
import app.markdown.ByteBufferUtils
import app.ui.components.ClickableIcon
import app.ui.components.RemoteImage
import app.ui.components.TextButton
import catalog.mapping.articleFromJson
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.LocalFavoritesRepository
import app.ui.render.LocalPageData
import app.ui.render.getAnalytics
import com.google.gson.JsonObject
import es.vodafone.games.R

/**
 * Draws a square image with a favorite toggle, then the title, a genre and developer line and an
 * optional age rating line, and sends item-click and favorite actions through onAction.
 */
@Composable
fun DownloadableGameCard(
    widget: WidgetModel?,
    modifier: Modifier = Modifier,
    arguments: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
    pageName: String = "",
    contentRating: String? = null,
    articleModel: ArticleModel? = null
) {
    // A failing lookup falls back to an empty object
    val itemData = runCatching {
        widget?.data?.get("itemData")?.asJsonObject
    }.getOrElse { JsonObject() }

    // A passed articleModel wins over the widget JSON, and when neither exists the card draws
    // nothing. An itemData that is not a JSON object still reaches articleFromJson as an empty
    // object.
    val article = articleModel ?: itemData?.let { articleFromJson(it) } ?: return

    // Null fields become empty strings, so the repository key and the labels never carry null.
    val id = article.id ?: ""
    val title = article.title ?: ""
    val type = article.type ?: ""
    // The category line shows the genre, then the developer when there is one.
    val category = article.genre ?: ""
    val info = article.developer
    val favoritesRepository = LocalFavoritesRepository.current

    // The tab name is read only when arguments is a map. The comparison is case-sensitive, and a
    // missing tab name compares as false, so those cards use the repository.
    val tabName = (arguments as? MutableMap<*, *>)?.get("tabName")?.toString()
    val isSimulation = tabName.equals("onlineTab", ignoreCase = false) || tabName.equals("androidTab", ignoreCase = false)

    // Cards on the online and android tabs start as favorites
    val isRepoFav = rememberSaveable { mutableStateOf(isSimulation) }

    // Elsewhere the favorite state is observed from the repository
    if (!isSimulation) {
        // Keyed on id and type, so collection restarts when the card shows another item. It is
        // cancelled when the card leaves. With no repository the value stays false.
        LaunchedEffect(id, type) {
            favoritesRepository?.isArticleLiked(id, type)?.collect { isRepoFav.value = it }
        }
    }

    // The delegated read runs on every access, so toggleFavorite chooses Remove or Add from the
    // value at tap time, not at composition time.
    val isFavorite by isRepoFav

    val handleClick = {
        if (onAction != null) {
            onAction(ItemClickAction(pageName, title, "Click to ${article.title}", article))
        }
    }

    // The card never sets isRepoFav itself. The icon changes only when the repository flow emits a
    // new value.
    val toggleFavorite = {
        if (onAction != null) {
            onAction(
                if (isFavorite) RemoveFavoriteAction(pageName, title, article)
                else AddFavoriteAction(pageName, title, article)
            )
        }
    }

    val configuration = LocalConfiguration.current
    // The card is 2.5 cards per screen width. For example, a 360 dp screen gives 144 dp, which at
    // density 3 rounds to 432 px for the image request.
    val cw = (configuration.screenWidthDp / 2.5).toFloat()
    val imageWidthPx = with(LocalDensity.current) { cw.dp.roundToPx() }
    val imageUrl = buildImageUrl(article.imageUrl, imageWidthPx)

    Column(
        modifier = modifier
            .width(cw.dp)
            .clickable(onClick = ClickHandler { handleClick() }),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        val cornerRadius = TypedValue()
        LocalContext.current?.resources?.getValue(R.dimen.cards_corner_radius, cornerRadius, true)

        // The image is clipped to the resource corner radius and held square by aspectRatio(1f).
        // The favorite icon is drawn as its content, on top of the image.
        RemoteImage(
            Modifier
                .clip(RoundedCornerShape(cornerRadius.float.dp))
                .aspectRatio(1f),
            imageUrl
        ) {
            val favoriteIcon = if (isFavorite) {
                painterResource(R.drawable.ic_favorite_filled)
            } else {
                painterResource(R.drawable.ic_favorite_outlined)
            }
            val favoriteTint = if (isFavorite) {
                LocalColorPalette.current.accent
            } else {
                LocalColorPalette.current.textColor
            }
            // Because the image is square, its pixel width also equals its height, which is used
            // as the gradient's end.
            ClickableIcon(
                modifier = Modifier.fillMaxSize(),
                gradientEndY = imageWidthPx.toFloat(),
                iconModifier = Modifier.size(24.dp),
                painter = favoriteIcon,
                contentDescription = "Favorite button",
                tint = favoriteTint,
                onClick = { toggleFavorite() }
            )
        }

        Column(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            GameTitle(text = title)
            // Only the developer label has weight 1f, so it takes the remaining width and is the
            // one cut with an ellipsis when the row is too narrow.
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                CardLabel(category)
                if (info != null) {
                    CardLabel(".")
                    CardLabel(info, Modifier.weight(1f))
                }
            }
            // The rating line appears only when GameCard found a rating.
            if (contentRating != null) {
                CardLabel(contentRating)
            }
        }
    }
}

/**
 * Draws one line of dimmed secondary text: h6 style in the palette text color at 37% alpha,
 * without wrapping, ending in an ellipsis when too long.
 */
@Composable
fun CardLabel(text: String, modifier: Modifier = Modifier) {
    val typography = LocalTypography.current
    val colors = LocalColorPalette.current
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = typography.h6.copy(color = colors.textColor.copy(alpha = 0.37f))
    )
}

/**
 * Builds the article and the extra data shared by both card kinds, then chooses the card kind from
 * the article type.
 */
@Composable
fun GameCard(
    widget: WidgetModel?,
    modifier: Modifier = Modifier,
    arguments: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
    content: ContentDto? = null
) {
    // A passed content object wins. Otherwise the widget must have "itemData", or nothing is
    // drawn.
    val article = if (content == null) {
        val itemElement = widget?.data?.get("itemData") ?: return
        articleFromJson(itemElement.asJsonObject)
    } else {
        content.toEntryModel()
    }
    // Only the exact type "ONLINE_GAME" gets the online card. Any other value, including null,
    // gets the downloadable card.
    val isOnline = article.type == "ONLINE_GAME"
    val pageData = LocalPageData.current
    val pageTitle = pageData?.get("title").toString()

    // The widget JSON is read again here only as the fallback source for the rating.
    val itemData = runCatching {
        widget?.data?.get("itemData")?.asJsonObject
    }.getOrElse { JsonObject() }

    // The content's own rating wins over the one in the widget data
    val rating = content?.contentRating
    // Both paths map the raw value through getAgeRating. In the fallback path, a missing key or a
    // value that fails as an int, or in the mapping, leaves the rating null.
    val contentRating = if (rating != null) {
        ByteBufferUtils.getAgeRating(rating)
    } else {
        runCatching {
            itemData?.get("contentRating")?.let { ByteBufferUtils.getAgeRating(it.asInt) }
        }.getOrNull()
    }

    // The analytics page category is used as the page name when present. Otherwise the page title
    // is used, so a title "Home" gives "Home Page".
    val pageCategory = widget?.getAnalytics()?.get("pageCategory")?.asString

    if (isOnline) {
        // The online card takes no content rating, so no rating line appears for online games.
        OnlineGameCard(widget, modifier, arguments, onAction, pageCategory ?: "$pageTitle Page", article)
    } else {
        DownloadableGameCard(widget, modifier, arguments, onAction, pageCategory ?: "$pageTitle Page", contentRating, article)
    }
}

/**
 * Online version of the card: the same image, favorite toggle and title, plus a play button, with
 * the whole card clipped to rounded top corners and a border drawn over it.
 */
@Composable
fun OnlineGameCard(
    widget: WidgetModel?,
    modifier: Modifier = Modifier,
    arguments: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
    pageName: String = "",
    articleModel: ArticleModel? = null
) {
    // A failing lookup falls back to an empty object
    val itemData = runCatching {
        widget?.data?.get("itemData")?.asJsonObject
    }.getOrElse { JsonObject() }

    // Resolves the article the same way as DownloadableGameCard and draws nothing when neither
    // source exists.
    val article = articleModel ?: itemData?.let { articleFromJson(it) } ?: return

    val id = article.id ?: ""
    val type = article.type ?: ""
    val title = article.title ?: ""
    // The play label comes from string resources, so it follows the device locale.
    val playLabel = stringResource(R.string.goPlayLabel)
    val favoritesRepository = LocalFavoritesRepository.current

    val tabName = (arguments as? MutableMap<*, *>)?.get("tabName")?.toString()
    val isSimulation = tabName.equals("onlineTab", ignoreCase = false) || tabName.equals("androidTab", ignoreCase = false)

    // Cards on the online and android tabs start as favorites
    val isRepoFav = rememberSaveable { mutableStateOf(isSimulation) }

    // Elsewhere the favorite state is observed from the repository
    if (!isSimulation) {
        // Restarts collection when id or type changes and stops when the card leaves the
        // composition, the same as the downloadable card.
        LaunchedEffect(id, type) {
            favoritesRepository?.isArticleLiked(id, type)?.collect { isRepoFav.value = it }
        }
    }

    val isFavorite by isRepoFav

    // Playing sends PlayGameAction, which is separate from the item click that the rest of the
    // card sends.
    val playGame = {
        if (onAction != null) {
            onAction(PlayGameAction(pageName, title, article))
        }
    }

    val click = {
        if (onAction != null) {
            onAction(ItemClickAction(pageName, title, "Click to ${article.title}", article))
        }
    }

    // Chooses Remove or Add from the current isFavorite value. The icon changes only when the
    // repository emits.
    val toggleFavorite = {
        if (onAction != null) {
            onAction(
                if (isFavorite) RemoveFavoriteAction(pageName, title, article)
                else AddFavoriteAction(pageName, title, article)
            )
        }
    }

    val configuration = LocalConfiguration.current
    val cw = (configuration.screenWidthDp / 2.5).toFloat()
    val imageWidthPx = with(LocalDensity.current) { cw.dp.roundToPx() }
    val imageUrl = buildImageUrl(article.imageUrl, imageWidthPx)

    val cornerRadius = TypedValue()
    LocalContext.current?.resources?.getValue(R.dimen.cards_corner_radius, cornerRadius, true)

    // The clip and click apply to the whole box, so taps anywhere outside the icon and the button
    // send the item click.
    Box(
        modifier = modifier
            .width(cw.dp)
            .clip(RoundedCornerShape(cornerRadius.float.dp, cornerRadius.float.dp, 0.dp, 0.dp))
            .clickable(onClick = ClickHandler { click() })
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image has no clip of its own. Its top corners are rounded by the clip on the
            // outer box.
            RemoteImage(Modifier.aspectRatio(1f), imageUrl) {
                val favoriteIcon = if (isFavorite) {
                    painterResource(R.drawable.ic_favorite_filled)
                } else {
                    painterResource(R.drawable.ic_favorite_outlined)
                }
                val favoriteTint = if (isFavorite) {
                    LocalColorPalette.current.accent
                } else {
                    LocalColorPalette.current.textColor
                }
                ClickableIcon(
                    modifier = Modifier.fillMaxSize(),
                    gradientEndY = imageWidthPx.toFloat(),
                    iconModifier = Modifier.size(24.dp),
                    painter = favoriteIcon,
                    contentDescription = "Favorite button",
                    tint = favoriteTint,
                    onClick = { toggleFavorite() }
                )
            }

            Box(Modifier.padding(horizontal = 8.dp)) {
                GameTitle(text = title)
            }

            Box(Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp)) {
                // The button has its own click handler, so a tap on it sends PlayGameAction
                // through playGame.
                TextButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = playLabel,
                    onClick = ClickHandler { playGame() }
                )
            }
        }

        // Border drawn over the whole card
        Box(
            Modifier
                .border(1.dp, LocalColorPalette.current.borderColor, RoundedCornerShape(7.dp, 7.dp, 0.dp, 0.dp))
                .matchParentSize()
        )
    }
}
