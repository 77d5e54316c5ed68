/*
 * Renders a rotating hero banner from a JSON list of catalog entries, with tap zones over the
 * artwork, a title, a call-to-action button and favorite, share and info icons.
 * GameHeroBannerCarousel holds the saved state: current index, image URL, title, id, content type
 * and favorite flag. A LaunchedEffect watches the index, fills that state from the selected entry,
 * observes the favorite status and schedules the next automatic advance. GameHeroBannerContent
 * only draws from those values and reports taps through its callbacks, while ThreePartBanner
 * splits the artwork into side zones that step the carousel and a center zone that opens the item.
 * Item, play, favorite, share and info taps leave as actions passed to onEvent, and nothing is
 * sent when onEvent is null.
 */
package app.games.herobanner

import actions.AddFavoriteAction
import actions.ItemClickAction
import actions.RemoveFavoriteAction
import ui.ColumnScope
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.vodafone.games.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.render.AppTheme
import actions.PlayGameAction
import androidx.compose.animation.Crossfade
import androidx.compose.ui.res.stringResource
import app.download2.getActionLabelRes
import app.loading.ThrottledAction as ClickWrapper
import app.ui.components.ClickableIcon as AppIconButton
import app.ui.components.RemoteImage
import app.ui.components.TextButton as PrimaryButton
import app.ui.render.CompositionLocals.LocalSignedIn
import app.ui.render.CompositionLocals.LocalSubscribedTypeIds
import app.ui.render.LocalFavoritesRepository
import app.ui.render.getCustomProperties
import catalog.mapping.articleFromJson
import catalog.model.UIStructure
import images.buildImageUrl
import androidx.compose.ui.platform.testTag
import core.tag

/** The UI action a share tap sends: the same one the other hero banners send. */
private typealias ShareClickEvent = actions.ShareTextAction

/**
 * An invisible tap zone; it draws nothing and only turns a tap on its area into onClick.
 */
@Composable
fun ClickableBannerPart(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first so that a weight from the row sets the zone width, and
    // fillMaxHeight then stretches the zone over the row height.
    Box(modifier = modifier
    .composed {
        // composed gives each zone its own remembered interaction source, and indication = null
        // means a tap shows no ripple over the artwork.
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        )
    }
    .fillMaxHeight()
    )
}

/**
 * The weights 25, 50 and 25 give the zones a quarter, a half and a quarter of the width; on a
 * 400dp row that is 100dp, 200dp and 100dp.
 */
@Composable
fun ThreePartBanner(
    modifier: Modifier = Modifier,
    onLeftPartClick: () -> Unit,
    onCenterPartClick: () -> Unit,
    onRightPartClick: () -> Unit
) {
    Row(
        modifier = modifier
    ) {
        ClickableBannerPart(
            modifier = Modifier.weight(25f),
            onClick = onLeftPartClick
        )
        ClickableBannerPart(
            modifier = Modifier.weight(50f),
            onClick = onCenterPartClick
        )
        ClickableBannerPart(
            modifier = Modifier.weight(25f),
            onClick = onRightPartClick
        )
    }
}
@Composable
fun GameHeroBannerCarousel(structure: UIStructure,modifier: Modifier = Modifier, payload: Any? = null, onEvent: ((ColumnScope) -> Unit)? = null){
    // Nothing is drawn when the structure has no entries array or the array is empty, so the index
    // arithmetic below never runs on a size of zero.
    val uiList = structure.data.get("entries") as JsonArray?
    if (uiList == null || uiList.isEmpty()) return
    val carouselItem = structure.getCustomProperties()

    // Custom properties may override the auto-advance interval in milliseconds and the artwork
    // class and group used to pick the image, and any missing key falls back to the default shown.
    val carouselItemCycleInterval = carouselItem?.get("cycleInterval")?.asLong ?: 6000L
    val carouselItemArtworkClass = carouselItem?.get("artworkClass")?.asString ?: "BANNER"
    val carouselItemArtworkGroup = carouselItem?.get("artworkGroup")?.asString ?: "Banner 1"
    // The signed-in flag and the subscribed type ids go to getActionLabelRes, which picks the
    // string resource for the call-to-action label.
    val ctaFlag = LocalSignedIn.current
    val ctaItems = LocalSubscribedTypeIds.current


    val configuration: Configuration = LocalConfiguration.current
    val widthDp: Int = configuration.screenWidthDp
    val heightDp: Int = configuration.screenHeightDp
    // This is saved so that a recreation with the same structure id keeps the current slide, while
    // a new id resets it to 0 in the effect below.
    var lastStructureId by rememberSaveable { mutableStateOf("") }
    var currentIndex by rememberSaveable { mutableStateOf(0) }
    // The slide values are written by the effect rather than computed during composition, so they
    // keep the last loaded slide until the effect writes new ones.
    val ctaText = rememberSaveable { mutableStateOf("") }
    val imageUrl = rememberSaveable { mutableStateOf("") }
    val title = rememberSaveable { mutableStateOf("") }
    val id = rememberSaveable { mutableStateOf("") }
    val contentType = rememberSaveable { mutableStateOf("") }
    val isOnlineGame = rememberSaveable { mutableStateOf(false) }
    val isFavorite = rememberSaveable { mutableStateOf(false) }
    val favoritesManager = LocalFavoritesRepository.current

    // Falls back to the first entry when the index is out of range.
    fun getCarouselItem(index: Int): JsonObject =
        runCatching { uiList[index].asJsonObject }.getOrElse {
            // Resetting currentIndex keeps later reads, and the effect, on the entry returned
            // here. Any exception inside runCatching takes this path, including an entry that is
            // not an object.
            currentIndex = 0
            uiList[currentIndex].asJsonObject
        }

    // item is rebuilt on each recomposition. The hero, favorite and share callbacks capture this
    // value, while the CTA and info callbacks read currentIndex again when they are tapped.
    val item = articleFromJson(getCarouselItem(currentIndex))
    ctaText.value = stringResource(getActionLabelRes(item, ctaFlag, ctaItems))

    val onHeroClick: () -> Unit = {
        onEvent?.invoke(ItemClickAction("Explore Page", "HERO", "Click to ${item.name}", item))
    }
    val onCtaEvent: () -> Unit = {
        onEvent?.invoke(PlayGameAction("Explore Page", "HERO", articleFromJson(getCarouselItem(currentIndex))))
    }
    val onFavoriteClick: () -> Unit = {
        onEvent?.invoke(
            if (isFavorite.value) RemoveFavoriteAction("Explore Page", "HERO", item)
            else AddFavoriteAction("Explore Page", "HERO", item)
        )
    }

    val size = uiList.size()

    // Moves the index by step, wrapping around at both ends.
    fun moveCarouselIndex(step: Int) {
        var newIndex = currentIndex + step
        val lastIndex = size - 1
        // Worked example with 3 entries: index 2 plus 1 gives 3, which is past lastIndex 2, so the
        // result is 0; index 0 minus 1 gives -1, so the result is 2. A larger step past the end
        // also lands on 0 rather than wrapping by the remainder.
        if (newIndex > lastIndex) {
            newIndex = 0
        } else if (newIndex < 0) {
            newIndex = lastIndex
        }
        currentIndex = newIndex
    }

    // The effect is keyed on structure.id, so a new structure cancels the running collection and
    // its child jobs and starts over.
    LaunchedEffect(structure.id) {
        if (lastStructureId != structure.id) {
            lastStructureId = structure.id
            currentIndex = 0
        }
        var cycleJob: Job? = null
        var favoriteJob: Job? = null
        // snapshotFlow emits the index once at the start and again on each change. The timer job
        // below changes the index, so this collection keeps the auto-advance loop running for as
        // long as the effect runs.
        snapshotFlow { currentIndex }.collect { index ->
            val data = getCarouselItem(index)
            // Prefer the 1024x500 artwork of the configured class, else the one of the configured group.
            val artwork = (data["additionalArtworks"].asJsonArray.firstOrNull {
                // The fields are compared as strings, so a width written as the JSON number 1024
                // still matches, because Gson reads a number primitive back as its text.
                it.asJsonObject["artworkClass"].asString == carouselItemArtworkClass &&
                    it.asJsonObject["width"].asString == "1024" &&
                    it.asJsonObject["height"].asString == "500"
            } ?: data["additionalArtworks"].asJsonArray.firstOrNull {
                it.asJsonObject["artworkClass"].asString == carouselItemArtworkClass &&
                    it.asJsonObject["group"].asString == carouselItemArtworkGroup
            })?.asJsonObject
            val templateUrl = artwork?.get("templateUrl")?.asString
            // The ratio passed on is height over width. A 1024x500 artwork gives 500 / 1024 ≈
            // 0.488. With no matching artwork, the screen's dp height over its dp width is used
            // and templateUrl is null.
            val artworkWidth = artwork?.get("width")?.asInt ?: widthDp
            val artworkHeight = artwork?.get("height")?.asInt ?: heightDp
            imageUrl.value = buildImageUrl(templateUrl, widthDp, aspectRatio = artworkHeight.toDouble() / artworkWidth)
            title.value = data["title"].asString
            contentType.value = data["contentType"].asString
            // Only the ONLINE_GAME content type makes the CTA send a play action; every other type
            // sends an item click.
            isOnlineGame.value = contentType.value == "ONLINE_GAME"
            id.value = data["id"].asString
            // The favorite state is observed in its own child job so it does not delay scheduling the
            // next advance. It is replaced on every slide change and cancelled along with the effect
            // when structure.id changes.
            favoriteJob?.cancel()
            favoriteJob = launch {
                // With no favorites repository the flag is cleared. Otherwise the flow is
                // collected until this job is replaced, and a null value counts as not liked.
                val liked = favoritesManager?.isArticleLiked(id.value, contentType.value)
                if (liked == null) isFavorite.value = false
                else liked.collect { isFavorite.value = it == true }
            }
            // Cancelling the previous timer means a manual step restarts the full interval, for
            // example 6000 ms from the tap, instead of advancing early.
            cycleJob?.cancel()
            cycleJob = launch {
                delay(carouselItemCycleInterval)
                // Changing the index makes snapshotFlow emit again, which loads the next slide and
                // launches a fresh timer.
                moveCarouselIndex(1)
            }
        }
    }

    // The fade runs only when the URL changes, so two slides that share an image swap their text
    // without a fade. The title, CTA and favorite values are read inside the content and update
    // directly, and the banner keeps a 3:2 width-to-height ratio.
    Crossfade(targetState = imageUrl.value) { url ->
        GameHeroBannerContent(
            structure = structure,
            imageUrl = url,
            onLeftPartClick = { moveCarouselIndex(-1) },
            onCenterPartClick = ClickWrapper { onHeroClick() },
            onRightPartClick = { moveCarouselIndex(1) },
            title = title.value,
            onTitleClick = ClickWrapper { onHeroClick() },
            ctaText = ctaText.value,
            onCtaClick = ClickWrapper {
                // An online game is played at once; any other content type opens the same item
                // page as the center tap.
                if (isOnlineGame.value) onCtaEvent() else onHeroClick()
            },
            onInfoClick = ClickWrapper {
                onEvent?.invoke(ItemClickAction("Explore Page", "HERO", "Click to Info", articleFromJson(getCarouselItem(currentIndex))))
            },
            onShareClicked = ClickWrapper {
                onEvent?.invoke(ShareClickEvent("Explore Page", "HERO", item))
            },
            onFavoriteClick = onFavoriteClick,
            isFavorite = isFavorite.value,
            modifier = modifier.fillMaxSize().aspectRatio(1.5f)
        )
    }

}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GameHeroBannerContent(
    structure: UIStructure,
    imageUrl: String,
    onLeftPartClick: () -> Unit,
    onCenterPartClick: () -> Unit,
    onRightPartClick: () -> Unit,
    title: String,
    onTitleClick: () -> Unit,
    ctaText: String,
    onCtaClick: () -> Unit,
    onInfoClick: () -> Unit,
    onShareClicked: () -> Unit,
    onFavoriteClick: () -> Unit,
    isFavorite: Boolean,
    modifier: Modifier) {
    // The three icons share this modifier: a 36dp square on a background with 7dp rounded corners,
    // matching the 36dp height of the button row.
    val iconButtonModifier = Modifier
        .background(AppTheme.colors.iconButtonBackground, RoundedCornerShape(7.dp))
        .size(36.dp)

    Box(
        modifier = modifier
            .testTag(structure.tag)
            .semantics {
                testTag = "gamesHeroBanner"
                // This exposes the Compose test tags as resource ids, so UI automation outside
                // Compose can find the banner.
                testTagsAsResourceId = true
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        RemoteImage(url = imageUrl)
        // The Box aligns this 137dp overlay to the bottom. It fades from gradientTop to
        // gradientBottom over its first 68.47dp, converted to pixels for the brush, and the bottom
        // color fills the rest behind the text and buttons.
        Box(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        colors = listOf(AppTheme.colors.gradientTop, AppTheme.colors.gradientBottom),
                        endY = with(LocalDensity.current) { 68.47.dp.toPx() }
                    )
                )
                .fillMaxWidth()
                .height(137.dp)
        )
        Column {
            // weight(1f) gives the tap zones whatever height is left above the title, spacer and
            // button row, so the zones cover the artwork but not the controls.
            ThreePartBanner(
                modifier = Modifier.weight(1f),
                onLeftPartClick = onLeftPartClick,
                onCenterPartClick = onCenterPartClick,
                onRightPartClick = onRightPartClick
            )

            HeroBannerTextButton(
                text = title,
                onClick = onTitleClick
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Worked width: on a 360dp banner, 16dp of padding on each side leaves 328dp. The
            // three 36dp icons and three 16dp gaps take 156dp, so the CTA gets 172dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(36.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = ctaText,
                    onClick = onCtaClick
                )
                // The filled icon and accent tint show while the current slide is liked, and a tap
                // sends a remove or an add action based on that same flag.
                AppIconButton(
                    modifier = iconButtonModifier,
                    painter = if (isFavorite) painterResource(id = R.drawable.ic_favorite_filled)
                    else painterResource(id = R.drawable.ic_favorite_outlined),
                    contentDescription = "Favorite button",
                    tint = if (isFavorite) AppTheme.colors.accentColor else AppTheme.colors.contentColor,
                    onClick = onFavoriteClick
                )
                AppIconButton(
                    modifier = iconButtonModifier,
                    painter = painterResource(id = R.drawable.ic_share),
                    contentDescription = "Share button",
                    tint = AppTheme.colors.contentColor,
                    onClick = onShareClicked
                )
                AppIconButton(
                    modifier = iconButtonModifier,
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = "Info button",
                    tint = AppTheme.colors.contentColor,
                    onClick = onInfoClick
                )
            }
        }
    }

}

@Composable
fun HeroBannerTextButton(
    text: String,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = Modifier.height(30.dp),
        contentPadding = PaddingValues(start = 16.dp, end = 4.dp, bottom = 1.dp)
    ) {
        // The title stays on one line and is cut with an ellipsis, so a long title never pushes
        // the button row down. The 16dp start padding lines it up with the button row.
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.h3.copy(color = AppTheme.colors.contentColor)
        )
    }
}
