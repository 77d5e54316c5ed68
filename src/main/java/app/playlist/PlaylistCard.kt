/*
 * Renders a playlist card made of a square vinyl drawable, the item's cover image with a favorite
 * toggle over it, and an optional title below. The item, image URL and analytics category are read
 * from the structure's JSON, and read failures become null or empty values. The favorite flag
 * lives in saveable state that the favorites repository's flow keeps updated. Page comparisons on
 * an AnimationController drive three 900 ms animations, and taps become action objects passed to
 * onClick.
 */
package app.playlist

import android.util.TypedValue
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import actions.AddFavoriteAction
import actions.OpenArticleAction
import actions.RemoveFavoriteAction
import ui.ColumnScope
import app.ui.support.SharedUtils
import app.ui.compose.AnimationController
import app.ui.artist.showCardTitle
import app.loading.ThrottledAction as ClickHandler
import app.ui.components.ClickableIcon
import app.ui.components.RemoteImage as ItemImage
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.LocalFavoritesRepository
import catalog.mapping.articleFromJson
import app.ui.render.getAnalytics
import app.ui.render.getCustomProperties
import app.ui.render.getTitle as getTrackingInfo
import images.buildImageUrl
import catalog.model.UIStructure
import es.vodafone.games.R

@Composable
fun PlaylistCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    val nodeTheme = LocalFavoritesRepository.current
    // Any exception, such as a missing key or a non-object value, yields null, which leaves item
    // null and makes the card click do nothing.
    val itemData = runCatching { structure.data.get("itemData").asJsonObject }.getOrNull()
    // getOrDefault only covers exceptions, so a missing key still gives null rather than an empty
    // string.
    val imageUrl = itemData?.let { runCatching { it.get("imageUrl")?.asString }.getOrDefault("") }
    // A null analytics object or a missing key leaves pageCategory null; only a thrown exception
    // gives the empty string.
    val pageCategory = runCatching { structure.getAnalytics()?.get("pageCategory")?.asString }.getOrDefault("")
    val item = itemData?.let { articleFromJson(it) }
    // Survives recreation and starts false until the favorites flow emits its first value.
    var starVisible = rememberSaveable(init = FalseStateFactory)
    val configuration = LocalConfiguration.current
    // Two-fifths of the screen width in dp, e.g. 360 dp gives 144, used as the square image side.
    val imageSize = (configuration.screenWidthDp / 2.5).toFloat()
    // The same size in pixels, e.g. 144 dp at density 3 gives 432, used for the image URL and the
    // icon gradient.
    val imageSizeInt = with(LocalDensity.current) { imageSize.dp.roundToPx() }
    val resizedImageUrl = buildImageUrl(imageUrl, imageSizeInt)

    // Keyed on the item, so collection restarts when the item changes.
    LaunchedEffect(item?.articleId, item?.contentType) {
        // With no repository nothing is collected; a missing item queries with an empty id and
        // type PLAYLIST.
        nodeTheme?.isArticleLiked(item?.articleId ?: "", item?.contentType ?: "PLAYLIST")
            ?.collect(BooleanStateCollector(starVisible))
    }
    // A liked item sends RemoveFavoriteAction and any other sends AddFavoriteAction, both with the
    // same category and tracking info.
    val onFavoriteClick: () -> Unit = {
        onClick?.invoke(
            if (starVisible.value) RemoveFavoriteAction(pageCategory, structure.getTrackingInfo(), item)
            else AddFavoriteAction(pageCategory, structure.getTrackingInfo(), item)
        )
    }
    // The cast runs only after the animate flag is true, so data must then be an
    // AnimationController.
    var isScrolling =
        structure.getCustomProperties()?.get("animate")?.asBoolean == true &&
            (data as AnimationController).currentPage == data.pagerState.currentPage
    // Compares against the following pager page, so this and isScrolling are never both true.
    var animationComesNext =
        structure.getCustomProperties()?.get("animate")?.asBoolean == true &&
            (data as AnimationController).currentPage == data.pagerState.currentPage + 1
    val filmSize by animateFloatAsState(
        targetValue = if (isScrolling) 1.31f else 1f,
        animationSpec = tween(900)
    )
    // With imageSize 144 the target is (188.64 - 144 + 45 + 15.72) / 2, about 52.68 dp, otherwise
    // 0.
    val turntablePosition by animateDpAsState(
        targetValue = if (animationComesNext) ((1.31f * imageSize - imageSize + imageSize / 3.2f + 15.719999f) / 2).dp else 0.dp,
        animationSpec = tween(900)
    )
    // This value goes to rotate, turning the vinyl to imageSize / 3.2 degrees, 45 for a 144 dp
    // image.
    val imageScale by animateFloatAsState(
        targetValue = if (isScrolling) imageSize / 3.2f else 0f,
        animationSpec = tween(900)
    )
    Row(modifier = Modifier.fillMaxWidth()) {
        // Fraction of row width: at filmSize 1 and imageSize 144 it is 1/12 + 1/144, about 0.09;
        // at 1.31 about 0.118.
        Spacer(modifier = Modifier.fillMaxWidth(filmSize / 12 + filmSize / imageSize))
        // Adds filmSize × 3 dp, about 3.93 dp when enlarged.
        Spacer(modifier = Modifier.width((filmSize * 12 / 4).dp))
        // Logs the result of saving the article before sending OpenArticleAction.
        val onCardClick: () -> Unit = {
            if (item != null) {
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().saveArticle(item))
                onClick?.invoke(OpenArticleAction(pageCategory, structure.getTrackingInfo(), item))
            }
        }
        // Padding sits outside the scale layer, so the offset is not enlarged while the content
        // grows around its centre.
        Column(
            modifier = modifier
                .padding(start = turntablePosition)
                .scale(filmSize)
                .clickable(onClick = ClickHandler(onCardClick))
                .wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Box(
                modifier = Modifier
                    .width(imageSize.dp)
                    .aspectRatio(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // Drawn first, so the cover image and icon added later in the Box paint over it.
                Image(
                    painter = painterResource(id = R.drawable.vinyl),
                    contentDescription = "",
                    modifier = Modifier
                        .width(imageSize.dp)
                        .aspectRatio(1f)
                        .rotate(imageScale)
                )
                // The corner radius resource is read as a raw float value
                val value = TypedValue()
                LocalContext.current?.resources?.getValue(R.dimen.cards_corner_radius, value, true)
                ItemImage(
                    modifier = Modifier.clip(RoundedCornerShape(value.float.dp)),
                    url = resizedImageUrl,
                    placeholder = painterResource(id = R.drawable.ic_playlists_placeholder),
                    error = painterResource(id = R.drawable.ic_playlists_placeholder)
                ) {
                    // Icon and tint follow starVisible; the gradient ends at the image's pixel
                    // height.
                    ClickableIcon(
                        modifier = Modifier.fillMaxSize(),
                        gradientEndY = imageSizeInt.toFloat(),
                        iconModifier = Modifier.size(24.dp),
                        painter = if (starVisible.value) painterResource(id = R.drawable.ic_favorite_filled)
                        else painterResource(id = R.drawable.ic_favorite_outlined),
                        contentDescription = "Favorite button",
                        tint = if (starVisible.value) LocalColorPalette.current.iconSelected
                        else LocalColorPalette.current.iconUnselected,
                        onClick = remember(onFavoriteClick) { ClickAdapter(onFavoriteClick) }
                    )
                }
            }
            // Font size 12 / filmSize is about 9.16 at 1.31, which the column's scale brings back
            // to about 12.
            item?.title?.let { showCardTitle(title = it, fontSize = 12 / filmSize) }
        }
    }
}
