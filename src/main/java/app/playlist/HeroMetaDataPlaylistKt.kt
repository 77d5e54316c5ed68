/*
 * Renders a playlist page header from a JSON-backed UIStructure. HeroMetaDataPlaylist reads the
 * playlist id, image URL, track count and duration from structure.data and passes them to
 * HeroContent. HeroContent lays out the artwork background, the cover over a vinyl disc, a
 * caller-supplied content slot and one TrackItem per child entry. The slot is filled by
 * showHeroActions, which stacks the title, the MetaDataRow of count and duration, and a row with
 * the play-all button and the share and favorite icons. Favorite state is a remembered Boolean
 * that a LaunchedEffect keeps in step with the favorites repository through
 * FavoriteStateCollector, and the favorite icon sends an add or remove action through onNavigate
 * depending on it.
 */
package app.playlist

import images.buildImageUrl as resizedImageUrl
import catalog.mapping.toArticleModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.ui.render.appColors
import com.google.gson.JsonObject
import es.vodafone.games.R
import app.download2.formatDurationLabel
import app.download2.formatElapsed as formatDuration
import app.screens.showBlurredBackground as ArtworkBackground
import app.screens.PageTitle
import app.loading.ThrottledAction as DebouncedClick
import actions.AddFavoriteAction
import actions.RemoveFavoriteAction
import ui.ColumnScope
import app.ui.components.ImageCard
import app.ui.components.TextButton
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.LocalFavoritesRepository as LocalFavorites
import app.ui.render.CompositionLocals.LocalTypography
import app.tracks.TrackItem
import app.ui.compose.LabeledAction as ActionIcon
import app.ui.compose.extractEntries as childItems
import catalog.model.UIStructure

/**
 * A 1 dp by 16 dp vertical line in the secondary color, drawn between the track count and the
 * duration in MetaDataRow.
 */
@Composable
fun MetaDataSeparator() {
    Divider(
        modifier = Modifier.height(16.dp).width(1.dp),
        color = LocalColorPalette.current.secondary
    )
}

/**
 * Stateless: the caller owns isFavorite and every click handler. subtitle is shown as the duration
 * and count as the track count through MetaDataRow, and a null title skips the heading.
 */
@Composable
fun showHeroActions(
    title: String?,
    ctaText: String,
    onCtaClick: () -> Unit,
    onShareClicked: () -> Unit,
    onFavoriteClick: () -> Unit,
    isFavorite: Boolean,
    subtitle: String?,
    count: Int?
) {
    // Shared by both icons so share and favorite get the same 36 dp rounded square, matching the
    // 36 dp row height.
    val iconButtonModifier = Modifier
        .background(appColors().secondary, RoundedCornerShape(7.dp))
        .size(36.dp)

    Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
        if (title != null) {
            PageTitle(title) {}
        }
        MetaDataRow(subtitle, count)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // weight(1f) gives the CTA all width left after the two 36 dp icons and two 16 dp
            // gaps; e.g. a 360 dp screen minus 32 dp padding leaves a 328 dp row, and 328 - 72 -
            // 32 = 224 dp.
            TextButton(Modifier.weight(1f), ctaText, onClick = onCtaClick)

            ActionIcon(
                iconButtonModifier,
                painterResource(R.drawable.ic_share),
                contentDescription = "Share button",
                tint = appColors().onSurfaceVariant,
                onClick = onShareClicked,
            )

            // Icon and tint both follow isFavorite, so the button switches between the filled
            // primary icon and the outlined neutral one whenever the collected state changes.
            ActionIcon(
                iconButtonModifier,
                if (isFavorite) {
                    painterResource(R.drawable.ic_favorite_filled)
                } else {
                    painterResource(R.drawable.ic_favorite_outlined)
                },
                contentDescription = "Favorite button",
                tint = if (isFavorite) {
                    appColors().primary
                } else {
                    appColors().onSurfaceVariant
                },
                onClick = onFavoriteClick,
            )
        }
    }
}

/**
 * ConstraintLayout places each child by matching its layoutId (playlistImage, content) to the
 * ConstraintSet built from PlaylistConstraintSet. The track list sits 25 dp below the 380 dp
 * header.
 */
@Composable
fun HeroContent(
    structure: UIStructure,
    imageUrl: String,
    tracks: List<JsonObject>?,
    onNavigate: ((ColumnScope) -> Unit)?,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Starts null. The cover's onSuccess callback receives this state and ArtworkBackground reads
    // it, so the background gets an image only after the cover loads, then recomposes.
    val artworkBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    val constraints = ConstraintSet(PlaylistConstraintSet)

    Column(verticalArrangement = Arrangement.spacedBy(25.dp)) {
        ConstraintLayout(
            constraintSet = constraints,
            modifier = Modifier
                .fillMaxWidth()
                .height(380.dp)
                .layoutId("playlistDetails")
        ) {
            // Integer division happens before the float conversion: a 393 dp screen gives 393 / 2
            // = 196, so the cover is 196 dp square.
            val halfScreenWidth = (LocalConfiguration.current.screenWidthDp / 2).toFloat()
            ArtworkBackground(artworkBitmap.value)
            // The vinyl disc sticks out from behind the cover by this amount
            val vinylOffset = halfScreenWidth / 3.15f
            // The box is the cover width plus the vinyl offset so the shifted disc stays inside
            // it; with 196 dp the offset is 196 / 3.15 ≈ 62.2 dp and the box is ≈ 258.2 dp wide.
            Box(
                modifier = Modifier
                    .width((halfScreenWidth + vinylOffset).dp)
                    .layoutId("playlistImage")
                    .padding(bottom = 24.dp)
            ) {
                // Declared before the cover in the same Box, so the cover paints on top and only
                // the strip shifted right by vinylOffset shows.
                Image(
                    painter = painterResource(R.drawable.vinyl),
                    contentDescription = "",
                    modifier = Modifier
                        .width(halfScreenWidth.dp)
                        .aspectRatio(1f)
                        .offset(x = vinylOffset.dp)
                )
                // The same placeholder is shown while loading and on failure; only a successful
                // load reaches BlurImageCallback and so artworkBitmap.
                ImageCard(
                    Modifier
                        .width(halfScreenWidth.dp)
                        .aspectRatio(1f),
                    imageUrl,
                    placeholder = painterResource(R.drawable.ic_playlists_placeholder),
                    error = painterResource(R.drawable.ic_playlists_placeholder),
                    onSuccess = BlurImageCallback(context, artworkBitmap),
                    contentScale = ContentScale.Crop
                )
            }
            Row(modifier = Modifier.layoutId("content")) {
                content()
            }
        }

        // A null list skips the block; an empty list yields an empty padded Column.
        if (tracks != null) {
            Column(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                for (track in tracks) {
                    // Every track gets the same structure and onNavigate, so track actions go
                    // through the same handler as the hero's.
                    TrackItem(structure, track, onAction = onNavigate)
                }
            }
        }
    }
}

/**
 * structure.data must be a JSON object because asJsonObject is called outside any runCatching.
 * Every later field read is wrapped, so a mistyped field does not throw.
 */
@Composable
fun HeroMetaDataPlaylist(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onNavigate: ((ColumnScope) -> Unit)? = null
) {
    val playListAllText = stringResource(R.string.goPlayListenAll)
    val content = structure.data.asJsonObject
    val articleModel = content.toArticleModel()
    // A value whose asString throws becomes an empty id; an absent key gives null through ?.
    // instead of the default.
    articleModel.id = runCatching { content.get("playlistId")?.asString }.getOrDefault("")

    // The image URL is resized to the screen width in dp.
    val playListImageUrl = resizedImageUrl(
        runCatching { content.get("imageUrl")?.asString }.getOrDefault(""),
        LocalConfiguration.current.screenWidthDp
    )

    // No ?. here: a missing key makes get return null and .asInt throw, which runCatching turns
    // into null, so MetaDataRow hides the track count.
    val totalTracks = runCatching { content.get("numberOfTracks").asInt }.getOrNull()

    // A read that throws leaves an empty string, which is non-null, so MetaDataRow still draws the
    // separator and a duration label.
    val totalDuration = runCatching { formatDuration(content.get("duration")?.asLong) }.getOrDefault("")

    // Stays false until the first emission, so the first frame shows the outlined icon.
    val isLiked = remember {
        mutableStateOf(false)
    }
    val favorites = LocalFavorites.current

    // Keyed on a constant, so collection starts once on entering composition and is cancelled on
    // leaving. A null repository or null flow leaves isLiked false, and a null contentType is sent
    // as an empty string.
    LaunchedEffect(true) {
        favorites?.isArticleLiked(articleModel.id.toString(), articleModel.contentType ?: "")
            ?.collect(FavoriteStateCollector(isLiked))
    }

    // Reads isLiked at click time: liked sends RemoveFavoriteAction, otherwise AddFavoriteAction,
    // both tagged with the page and HERO. isLiked is not flipped here, so the icon changes only
    // when the repository flow emits. With onNavigate null the click does nothing.
    val onToggleLike: () -> Unit = {
        onNavigate?.invoke(
            if (isLiked.value) {
                RemoveFavoriteAction("Playlist Page", "HERO", articleModel)
            } else {
                AddFavoriteAction("Playlist Page", "HERO", articleModel)
            }
        )
    }

    // childItems(structure) supplies the track list; the trailing lambda fills the header's
    // content slot.
    HeroContent(
        structure,
        playListImageUrl,
        childItems(structure),
        onNavigate
    ) {
        val onPlayAll: () -> Unit = {}
        val playAllClick = remember(onPlayAll) { NoOpAction() }
        // The CTA and share clicks go through DebouncedClick, while the favorite click is passed
        // straight through.
        showHeroActions(
            title = articleModel.title,
            ctaText = playListAllText,
            onCtaClick = DebouncedClick(playAllClick),
            onShareClicked = DebouncedClick(NavigatePlaylistAction(onNavigate, articleModel)),
            onFavoriteClick = onToggleLike,
            isFavorite = isLiked.value,
            subtitle = totalDuration,
            count = totalTracks
        )
    }
}

/**
 * One line with an ellipsis, in the h4 style recolored to secondary with medium weight and 14 sp
 * line height; callers may cap its width through modifier.
 */
@Composable
fun MetaDataText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalTypography.current.h4.copy(
            color = LocalColorPalette.current.secondary,
            fontWeight = FontWeight.Medium,
            lineHeight = 14.sp
        )
    )
}

/**
 * A null trackCount omits the count text, and a null duration omits both the separator and the
 * duration, so the separator appears only with a duration.
 */
@Composable
fun MetaDataRow(duration: String?, trackCount: Int?) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (trackCount != null) {
            MetaDataText(text = "$trackCount " + stringResource(R.string.tracks))
        }
        if (duration != null) {
            MetaDataSeparator()
            // The duration is capped at screen width / 3.5, e.g. 360 / 3.5 ≈ 102.9 dp, and
            // ellipsized beyond that; the count text has no cap.
            MetaDataText(
                text = duration.formatDurationLabel(),
                modifier = Modifier.widthIn(max = (screenWidthDp / 3.5).dp)
            )
        }
    }
}

/**
 * Up to two lines in the h3 style in onSurfaceVariant, ellipsized after that.
 */
@Composable
fun DescriptionText(text: String) {
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = LocalTypography.current.h3.copy(color = LocalColorPalette.current.onSurfaceVariant)
    )
}
