/*
 * Builds an artist details header in Compose from the JSON data of the first child of a
 * UIStructure. ArticleDetailsBanner reads that data into remembered state, then hands it to
 * ArtistCoverImage for the round cover over a blurred background, and to ArtistActionRow for the
 * title, ArtistGenreSection and the share and favorite buttons. The favorite flag comes from the
 * favorites repository's flow, collected in a LaunchedEffect through FavoriteStateCollector. A
 * favorite press reads that flag at click time to choose between a remove and an add action sent
 * through onEvent. Genre presses are rate-limited through the shared ThrottledAction.lastClickTime
 * field.
 */
package app.ui.artist

import actions.AddFavoriteAction
import actions.RemoveFavoriteAction
import androidx.core.graphics.drawable.toBitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.download2.blurBitmap
import ui.ColumnScope
import app.screens.showBlurredBackground as BlurredBackground
import app.loading.ThrottledAction
import catalog.mapping.articleFromJson as toItem
import app.screens.LinkTextList
import app.screens.ScreenTitle
import app.screens.TitleStyle
import app.screens.createLinkTextDataList
import app.ui.components.ImageCard
import app.ui.compose.LabeledAction
import app.ui.render.CompositionLocals
import app.ui.ThemeColor
import images.buildImageUrl as resizedImageUrl
import catalog.model.UIStructure
import com.google.gson.JsonArray
import es.vodafone.games.R
import app.ui.render.LocalFavoritesRepository

/**
 * Details page banner.
 *
 * Shows the cover image of the first child of [structure] over a blurred copy of it,
 * followed by the title, up to two genres, track and album counts and the
 * share and favorite buttons.
 */
@Composable
fun ArticleDetailsBanner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    payload: Any? = null,
    onEvent: ((ColumnScope) -> Unit)? = null
) {
    // These holders survive recomposition, but the lines after the early return overwrite them
    // from the element on every composition, so they always mirror the current structure.
    val image = remember { mutableStateOf("") }
    val artistName: MutableState<String?> = remember { mutableStateOf(null) }
    val artistData: MutableState<JsonArray?> = remember { mutableStateOf(null) }
    val songCount: MutableState<String?> = remember { mutableStateOf(null) }
    val releaseCount: MutableState<String?> = remember { mutableStateOf(null) }
    val artistId = remember { mutableStateOf("") }
    val contentType = remember { mutableStateOf("") }
    val isFavorite = remember { mutableStateOf(false) }
    val collectionsRepository = LocalFavoritesRepository.current

    // When the structure has no children, or the first child has no data, the banner emits nothing
    // at all.
    val element = structure.children.firstOrNull()?.data ?: return
    // A missing key makes get return null and asString throw, so runCatching turns an absent, null
    // or non-string imageUrl into an empty string.
    image.value = runCatching { element.get("imageUrl").asString }.getOrDefault("")
    artistId.value = runCatching { element.get("id").asString }.getOrDefault("")
    artistName.value = runCatching { element.get("name").asString }.getOrNull()
    // genres stays null when the key is missing or is not an array, and then the genre section
    // shows no genres.
    artistData.value = runCatching { element.get("genres").asJsonArray }.getOrNull()
    // songCount is null when statistics lacks the key, and also when statistics itself
    // is missing or not an object. The same holds for releaseCount.
    songCount.value = runCatching { element.get("statistics").asJsonObject.get("songCount")?.asString }.getOrNull()
    releaseCount.value = runCatching { element.get("statistics").asJsonObject.get("releaseCount")?.asString }.getOrNull()
    // Together with artistId, contentType is the key for the liked query below, and both fall back
    // to an empty string.
    contentType.value = runCatching { element.get("contentType").asString }.getOrDefault("")

    // The effect restarts whenever the repository, id or content type changes, and the previous
    // collection is cancelled. With no repository nothing is collected, and isFavorite keeps its
    // value, which starts as false.
    LaunchedEffect(collectionsRepository, artistId.value, contentType.value) {
        collectionsRepository?.isArticleLiked(artistId.value, contentType.value)?.collect(FavoriteStateCollector(isFavorite))
    }

    // Sends the add or remove event depending on the current favorite state
    val handleAction: () -> Unit = handleAction@{
        // Without an event sink, a favorite press does nothing.
        if (onEvent == null) return@handleAction
        // isFavorite is read when the click happens, not when the lambda is built. If the flow
        // last emitted true, a press sends RemoveFavoriteAction. The icon only changes when the
        // repository emits again.
        onEvent(
            if (isFavorite.value) {
                RemoveFavoriteAction("Home Page", "HERO", toItem(element))
            } else {
                AddFavoriteAction("Home Page", "HERO", toItem(element))
            }
        )
    }
    // Share clicks go through a ThrottledAction wrapping ShareClickHandler with the same onEvent
    // and element.
    ArtistCoverImage(imageUrl = image.value) {
        ArtistActionRow(
            title = artistName.value,
            artistData = artistData.value,
            onShare = ThrottledAction(ShareClickHandler(onEvent, element)),
            onFavorite = handleAction,
            isFavorite = isFavorite.value,
            songCount = songCount.value,
            releaseCount = releaseCount.value,
            onEvent = onEvent
        )
    }
}

/** Round cover image over a blurred copy of itself, with [content] below it. */
@Composable
fun ArtistCoverImage(imageUrl: String, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val blurred: MutableState<ImageBitmap?> = remember { mutableStateOf(null) }
    // Sizes scale with the screen width. For 360 dp the box is 360 dp tall, the image is 180 dp,
    // and the spacers are 54 dp above and 18 dp below. Integer division makes 361 dp give a 180 dp
    // image as well.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val imageSize = screenWidth / 2
    val topSpace = screenWidth * 0.15
    val bottomSpace = screenWidth * 0.05

    Box(
        modifier = Modifier.fillMaxWidth().height(screenWidth.dp)
    ) {
        // The background gets null until the cover has loaded once, and then gets the blurred
        // bitmap set in onSuccess.
        BlurredBackground(blurred.value)
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.fillMaxWidth().height(topSpace.dp))
            // The same placeholder drawable is shown while loading and on error. An error leaves
            // the blurred background unset.
            ImageCard(
                modifier = Modifier.width(imageSize.dp).height(imageSize.dp).clip(CircleShape),
                model = resizedImageUrl(imageUrl, imageSize),
                placeholder = painterResource(R.drawable.ic_track_placeholder),
                error = painterResource(R.drawable.ic_track_placeholder),
                onSuccess = { state ->
                    // The loaded image, blurred, becomes the background
                    blurred.value = blurBitmap(25f, context, state.result.drawable.toBitmap()).asImageBitmap()
                },
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.fillMaxWidth().height(bottomSpace.dp))
            content()
        }
    }
}

/** Thin vertical divider between meta items. */
@Composable
fun DividerLine() {
    // A 1 dp wide, 16 dp high rule in the palette's base color.
    val colors = CompositionLocals.LocalColorPalette.current
    Divider(
        modifier = Modifier
            .height(16.dp)
            .width(1.dp),
        color = colors.baseColor
    )
}

/** Single meta label line. */
@Composable
fun MetaLabel(text: String, modifier: Modifier = Modifier) {
    // Text stays on one line and ends in an ellipsis when too long, using the h4 style with the
    // base color and the label weight.
    val textStyle = CompositionLocals.LocalTypography.current.h4
    val colors = CompositionLocals.LocalColorPalette.current
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle.copy(color = colors.baseColor, fontWeight = ThemeColor.LabelWeight, lineHeight = 14.sp)
    )
}

/** Genre links, track count and album count. */
@Composable
fun ArtistGenreSection(
    artistData: JsonArray?,
    songCount: String?,
    releaseCount: String?,
    onEvent: ((ColumnScope) -> Unit)?
) {
    // Genres, track count and album count sit in one row, 8 dp apart.
    Row(
        modifier = Modifier.padding(top = 2.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row {
            // Only the first two entries are used. An entry is either an object with a name, as
            // {"name":"Rock"}, or a plain primitive, as "Pop". When asJsonObject fails on a
            // string, recoverCatching falls back to asString. Entries that yield neither are
            // skipped.
            artistData?.take(2)?.forEachIndexed { index, genreElement ->
                val genre: String? = runCatching { genreElement.asJsonObject.get("name").asString }
                    .recoverCatching { genreElement.asString }.getOrNull()
                if (genre != null) {
                    // The press lambda is remembered per onEvent and genre, so it is rebuilt only
                    // when one of them changes.
                    val onGenrePress = remember(onEvent, genre) {
                        { _: AnnotatedString.Range<String> ->
                            val openGenre = GenreClickHandler(genre, onEvent)
                            // Presses within 500 ms of the previous one are ignored
                            if (ThrottledAction.lastClickTime != null) {
                                // lastClickTime is shared through ThrottledAction rather than kept
                                // per genre.
                                val currentTime = System.currentTimeMillis()
                                val lastClick = checkNotNull(ThrottledAction.lastClickTime)
                                // Example: if the last accepted press was at 1000 ms, a press at
                                // 1400 ms is ignored and the stamp stays at 1000, while a press at
                                // 1500 ms is accepted. The window is therefore measured from the
                                // last accepted press.
                                if (currentTime - lastClick >= 500L) {
                                    openGenre()
                                    ThrottledAction.lastClickTime = System.currentTimeMillis()
                                }
                            } else {
                                // With no earlier press recorded, the first press always goes
                                // through and starts the timer.
                                openGenre()
                                ThrottledAction.lastClickTime = System.currentTimeMillis()
                            }
                        }
                    }
                    val links = createLinkTextDataList(genre, "genre", onGenrePress)
                    LinkTextList(
                        links,
                        color = CompositionLocals.LocalColorPalette.current.baseColor,
                        fontSize = 14,
                        fontWeight = ThemeColor.LabelWeight
                    )
                    // The comma goes only after the first genre, when a second one follows.
                    if (index < 1 && (artistData?.size() ?: 0) > 1) MetaLabel(text = ", ")
                }
            }
        }
        // The count is compared as a string, so only null or exactly "0" hides the track label.
        if (songCount != null) {
            if (songCount != "0") {
                // The divider before the track count appears only when the genres array is
                // non-empty, so no rule leads the row when there are no genres.
                if ((artistData?.size() ?: 0) > 0) {
                    DividerLine()
                }
                MetaLabel("$songCount ${stringResource(R.string.tracks)}")
            }
        }
        if (releaseCount != null) {
            if (releaseCount != "0") {
                // When the album count shows, a divider always comes before it, whatever precedes
                // it.
                DividerLine()
                // The album count is drawn as link text, but NoOpPressHandler makes presses on it
                // do nothing.
                val links = createLinkTextDataList(
                    "$releaseCount ${stringResource(R.string.albums)}",
                    "albumCount",
                    NoOpPressHandler
                )
                LinkTextList(
                    links,
                    color = CompositionLocals.LocalColorPalette.current.baseColor,
                    fontSize = 14,
                    fontWeight = ThemeColor.LabelWeight
                )
            }
        }
    }
}

/** Title, genre section and the share and favorite buttons. */
@Composable
fun ArtistActionRow(
    title: String?,
    artistData: JsonArray?,
    onShare: () -> Unit,
    onFavorite: () -> Unit,
    isFavorite: Boolean,
    songCount: String?,
    releaseCount: String?,
    onEvent: ((ColumnScope) -> Unit)?
) {
    // Both buttons share this modifier: 36 dp squares with 7 dp rounded corners on the base color.
    val buttonModifier = Modifier
        .background(
            CompositionLocals.LocalColorPalette.current.baseColor,
            RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp)
        )
        .size(36.dp)
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is left out when the name was missing or not a string.
        if (title != null) {
            ScreenTitle(title, style = TitleStyle.Large)
        }
        // The genre section receives the same onEvent, so genre presses reach the same event sink
        // as the buttons.
        ArtistGenreSection(artistData, songCount, releaseCount, onEvent)
        Row(
            modifier = Modifier.height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            LabeledAction(
                modifier = buttonModifier,
                painter = painterResource(R.drawable.ic_share),
                contentDescription = "Share button",
                tint = CompositionLocals.LocalColorPalette.current.iconColor,
                onClick = onShare
            )
            // A favorite shows the filled icon in the accent color. Otherwise it shows the
            // outlined icon in the normal icon color.
            val favoriteIcon = if (isFavorite) {
                painterResource(R.drawable.ic_favorite_filled)
            } else {
                painterResource(R.drawable.ic_favorite_outlined)
            }
            val favoriteTint = if (isFavorite) {
                CompositionLocals.LocalColorPalette.current.accentColor
            } else {
                CompositionLocals.LocalColorPalette.current.iconColor
            }
            // The favorite button only forwards the click. The banner's handler decides between
            // add and remove.
            LabeledAction(
                modifier = buttonModifier,
                painter = favoriteIcon,
                contentDescription = "Favorite button",
                tint = favoriteTint,
                onClick = onFavorite
            )
        }
    }
}
