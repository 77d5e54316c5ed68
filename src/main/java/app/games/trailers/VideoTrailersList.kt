/*
 * Renders a horizontal strip of trailer cards for a list of articles, and every card shares one
 * ExoPlayer passed in from outside. VideoTrailersList passes each article and its list index to
 * VideoArticleItem. That picks the first trailer or gameplay artwork and a thumbnail and renders a
 * VideoItem, or renders nothing when no such artwork exists. VideoItem shows the live
 * TrailerPlayer only for the card whose index equals currentPlayingIndex and a static
 * ThumbnailImage for every other card, followed by a text row and a favourite toggle. Play, pause,
 * video and mute clicks go back to the caller, which owns which card plays and whether sound is
 * muted; favourite and article clicks become action objects sent to onItemClick.
 */
package app.games.trailers

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import images.buildImageUrl
import app.markdown.dpToPx
import app.markdown.toFormattedString
import content.models.Article
import content.models.ArtworkData
import content.models.ArtworkType
import content.models.ContentType
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import es.vodafone.games.R
import app.download2.toEntryModel
import app.loading.ThrottledAction as ClickWrapper
import gamedetails.playerState
import actions.AddFavoriteAction
import actions.OpenArticleAction
import actions.RemoveFavoriteAction
import ui.ColumnScope
import app.ui.components.NetworkImage
import app.ui.support.SharedUtils
import app.ui.render.CompositionLocals.LocalClickHandler
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.LocalFavoritesRepository
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.compose.IconActionButton
import actions.ItemClickAction

@Composable
fun VideoTrailersList(
    listState: LazyListState,
    trailerArticles: List<Article>,
    onItemClick: ((ColumnScope) -> Unit)?,
    exoPlayer: ExoPlayer,
    currentPlayingIndex: Int,
    isMuted: Boolean,
    onPlayPauseClick: (Int, Long) -> Unit,
    onVideoClick: (Int, Long) -> Unit,
    onMuteUnmuteClick: () -> Unit,
    artistConfig: String?,
    langCode: String?
) {

    // Items are composed lazily, so cards far from the viewport are disposed, and their player
    // listeners are removed with them through the DisposableEffects further down.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {

        // The list index is what every click callback reports and what is compared with
        // currentPlayingIndex, so the caller must index trailerArticles in the same order.
        itemsIndexed(trailerArticles) { index, article ->
            VideoArticleItem(
                article = article,
                index = index,
                exoPlayer = exoPlayer,
                currentPlayingIndex = currentPlayingIndex,
                onPlayPauseClick = onPlayPauseClick,
                onVideoClick = onVideoClick,
                isMuted = isMuted,
                onMuteUnmuteClick = onMuteUnmuteClick,
                onItemClick = onItemClick,
                artistConfig = artistConfig,
                langCode = langCode
            )
        }

    }
}

/**
 * Builds one card from an article's videos and images and emits nothing when none of them belongs
 * to the trailer or gameplay group.
 */
@Composable
fun VideoArticleItem(
    article: Article,
    index: Int,
    exoPlayer: ExoPlayer,
    currentPlayingIndex: Int,
    onPlayPauseClick: (Int, Long) -> Unit,
    onVideoClick: (Int, Long) -> Unit,
    isMuted: Boolean,
    onMuteUnmuteClick: () -> Unit,
    onItemClick: ((ColumnScope) -> Unit)? = null,
    artistConfig: String?,
    langCode: String?
) {
    // Videos are added before images, so when a video and an image share a matching group, the
    // find below returns the video.
    val validArtworks = ArrayList<ArtworkData>().apply {
       addAll(article.videos)
       addAll(article.images)
    }
    // Every trailer or gameplay video is paired with the article's first image
    val thumbnailMap = LinkedHashMap<ArtworkData, ArtworkData?>()
    // Only the puts into thumbnailMap matter here; the list returned by map is not used. When the
    // article has no images, every value in the map is null.
    validArtworks
        .filter { artwork->
            artwork.group == ArtworkType.TRAILER.group || artwork.group == ArtworkType.VIDEO_GAMEPLAY.group

        }
        .map { artwork->
            thumbnailMap.put(artwork, article.images.firstOrNull())

        }
    // Uses the same group test as the filter above, so any artwork found here is always a key in
    // thumbnailMap, although its value may be null.
    val videoUrl = validArtworks.find {
        it.group == ArtworkType.TRAILER.group || it.group == ArtworkType.VIDEO_GAMEPLAY.group

    }
    if (videoUrl != null) {
        val videoItem = thumbnailMap[videoUrl]

        // With no image, the url is null and the requested size falls back to the 288x162 dp card
        // size converted to pixels. The same modifier, including the click that reports the shared
        // player's current position, is applied to both the player and the thumbnail.
        VideoItem(
            modifier = Modifier
                .size(288.dp, 162.dp)
                .clickable { onVideoClick(index, exoPlayer.currentPosition) },
            article = article,
            index = index,
            thumbnailUrl = buildImageUrl(
                videoItem?.url,
                videoItem?.width ?: dpToPx(288).toInt(),
                videoItem?.height ?: dpToPx(162).toInt()
            ),
            isPlaying = index == currentPlayingIndex,
            exoPlayer = exoPlayer,
            onPlayPauseClick = onPlayPauseClick,
            isMuted = isMuted,
            onMuteUnmuteClick = onMuteUnmuteClick,
            trackListTitle = artistConfig,
            pageDetailedString = langCode,
            onItemClick = onItemClick,

            )
    }
}

/**
 * Draws one card: the video area, a row with an avatar and text, and a favourite button overlaid
 * at the top end, with analytics logged on every play-state change of the shared player.
 */
@Composable
fun VideoItem(
    modifier: Modifier,
    article: Article,
    index: Int,
    thumbnailUrl: String,
    isPlaying: Boolean,
    exoPlayer: ExoPlayer,
    onPlayPauseClick: (Int, Long) -> Unit,
    isMuted: Boolean,
    onMuteUnmuteClick: () -> Unit,
    trackListTitle: String?,
    pageDetailedString: String?,
    onItemClick: ((ColumnScope) -> Unit)? = null
) {
    // The article id and the type string together key both the saved favourite flag and the
    // repository query below.
    val title = article.id
    val pageTotal = article.type.toString()
    // If reading any of these display fields throws, it falls back to an empty string or null, so
    // the card still renders without that piece.
    val getJdArtist = try {
        article.subtitle
    } catch (e: Throwable) {
        ""
    }
    val artistId = try {
        article.rating?.toFormattedString()
    } catch (e: Throwable) {
        null
    }
    val artistName = try {
        article.genres.firstOrNull()?.name
    } catch (e: Throwable) {
        null
    }
    val clickHandler = LocalClickHandler.current
    // This value prefixes the page name, as "<title> Page", in the analytics events and the
    // favourite actions.
    val overlayTitle = clickHandler?.get("title").toString()

    val articleModel = article.toEntryModel()

    val snackbarManager = LocalFavoritesRepository.current

    // Starts false for each new id and type pair and is kept across recreation; the effect below
    // overwrites it with whatever the repository emits.
    val isFav = rememberSaveable(title, pageTotal) {
        mutableStateOf(false)
    }

    // Keyed on the article id and type, so it restarts when the card shows another article and keeps
    // collecting until the card leaves. An unknown type string or a missing repository leaves isFav false.
    LaunchedEffect(title, pageTotal) {
        val contentType = ContentType.fromString(pageTotal)
        if (contentType != null) {
            snackbarManager
                ?.isArticleLiked(title, contentType.value)
                ?.collect { data->
                    isFav.value = data

                }
        }

    }

    // Reports adding or removing the favourite, depending on the current state
    val onFavoriteClick: () -> Unit = {
        onItemClick?.invoke(
            if (isFav.value) {
                RemoveFavoriteAction("$overlayTitle Page", pageDetailedString, articleModel)
            } else {
                AddFavoriteAction("$overlayTitle Page", pageDetailedString, articleModel)
            }
        )
    }
    // Nothing is reported when onItemClick is null; the same holds for the favourite click above.
    val onArticleClick: () -> Unit = {
        onItemClick?.invoke(
            ItemClickAction(trackListTitle, pageDetailedString, "Click to $pageDetailedString", articleModel)
        )
    }
    // The avatar URL asks for the 50dp size in pixels for the current density, for example 150 px
    // at density 3.
    val density = LocalDensity.current
    val thumbnailSizeDp = 50.dp
    val thumbnailSizePx = with(density) { thumbnailSizeDp.toPx().toInt() }

    val artwork = buildImageUrl(article.imageUrl, thumbnailSizePx)

    // Restarts whenever the player, page title, page string or article changes, removing the old
    // listener first. Because every composed card registers its own listener on the same player,
    // one play-state change logs one event per composed card.
    DisposableEffect(exoPlayer, overlayTitle, pageDetailedString, article) {
        val playerListener = object : Player.Listener {
            override fun onIsPlayingChanged(value: Boolean) {
                val str = "$overlayTitle Page"
                // The event uses pageDetailedString, or the entry model's name when that is null,
                // and a snapshot of the player state taken when the callback runs.
                SharedUtils.logAnalyticsEvent(
                    SharedUtils.getPublicationsProvider().updateArticle(
                        str,
                        pageDetailedString ?: articleModel.name,
                        playerState(exoPlayer),
                        articleModel
                    )
                )
            }
        }
        exoPlayer.addListener(playerListener)
        onDispose { exoPlayer.removeListener(playerListener) }
    }


    // Fades between the player and the thumbnail when isPlaying changes; the favourite button
    // stays outside the switched content, so it stays visible in both states.
    Crossfade(targetState = isPlaying) { playing ->
        val openArticleClick = remember(onArticleClick) { { onArticleClick() } }
        // The whole card sends article clicks, but the inner video area handles its own clicks
        // through the modifier, so in practice only the text row reaches openArticleClick. TopEnd
        // alignment places the favourite button over the video's top right corner.
        Box(
            modifier = Modifier
                .width(288.dp)
                .clickable(onClick = ClickWrapper(openArticleClick)),
            contentAlignment = Alignment.TopEnd
        ) {
            Column {
                if (playing) {
                    TrailerPlayer(
                        modifier = modifier,
                        index = index,
                        exoPlayer = exoPlayer,
                        isMuted = isMuted,
                        onMuteUnmuteClick = MuteClickHandler(
                            onMuteUnmuteClick,
                            overlayTitle,
                            pageDetailedString,
                            articleModel,
                            exoPlayer
                        ),
                        onPlayPauseClick = onPlayPauseClick
                    )
                } else {
                    ThumbnailImage(
                        modifier = modifier,
                        thumbnailUrl = thumbnailUrl
                    )
                }
                // The 8dp top padding sits inside the 50dp height, so this row's content gets
                // 42dp.
                Row(
                    modifier = Modifier
                        .height(50.dp)
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NetworkImage(Modifier.size(50.dp), artwork, true)
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(5f),
                        verticalArrangement = Arrangement.SpaceEvenly
                    ) {
                        TrailerSubtitle(
                            text = article.title ?: stringResource(R.string.gameDetailsDefaultArticleTitle)
                        )
                        // Only non-null parts are shown, in this order: the subtitle, a "."
                        // separator followed by the first genre name, then the formatted rating.
                        Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                            if (getJdArtist != null) {
                                TrailerTitle(text = getJdArtist)
                            }
                            if (artistName != null) {
                                TrailerTitle(text = ".")
                                TrailerTitle(text = artistName)
                            }
                            if (artistId != null) {
                                TrailerTitle(text = artistId)
                            }
                        }
                    }
                }
            }
            val favoriteModifier = Modifier
                .padding(8.dp)
                .background(
                    LocalColorPalette.current.buttonBackground,
                    RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp)
                )
                .size(36.dp)
            // The icon and tint follow isFav, so they change as soon as the repository flow emits
            // a new value, not when the click itself happens.
            val favoriteIcon = if (isFav.value) {
                painterResource(R.drawable.ic_favorite_filled)
            } else {
                painterResource(R.drawable.ic_favorite_outlined)
            }
            val favoriteTint = if (isFav.value) {
                LocalColorPalette.current.accent
            } else {
                LocalColorPalette.current.primaryText
            }
            val favoriteClick = remember(onFavoriteClick) { { onFavoriteClick() } }
            IconActionButton(
                modifier = favoriteModifier,
                painter = favoriteIcon,
                contentDescription = "Favorite button",
                tint = favoriteTint,
                showBorder = false,
                onClick = ClickWrapper(favoriteClick)
            )
        }
    }


}

/**
 * Hosts a StyledPlayerView bound to the shared player, restyles and trims its built-in controls,
 * and overlays a mute button that appears and disappears with those controls.
 */
@Composable
fun TrailerPlayer(
    modifier: Modifier,
    index: Int,
    exoPlayer: ExoPlayer,
    isMuted: Boolean,
    onMuteUnmuteClick: () -> Unit,
    onPlayPauseClick: (Int, Long) -> Unit
) {
    val playedColor = LocalColorPalette.current.accent.toArgb()
    val unplayedColor = LocalColorPalette.current.overlayBackground.toArgb()
    // Tracks whether the player controller is shown; the mute button follows it
    val muteState = remember { mutableStateOf(false) }
    // Holds the listener created inside the view factory so the dispose below can remove it from
    // the shared player.
    val viewListener = remember { mutableStateOf<Player.Listener?>(null) }
    // When this composable leaves composition or the player changes, the stored listener is taken
    // off the player, so the player no longer calls into a view that is gone.
    DisposableEffect(exoPlayer) {
        onDispose { viewListener.value?.let { exoPlayer.removeListener(it) } }
    }
    val muteButtonModifier = Modifier
        .background(
            LocalColorPalette.current.overlayBackground,
            RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp)
        )
        .size(36.dp)
    Box(
        modifier = modifier.clip(RoundedCornerShape(7.dp))
    ) {
        // The factory runs once for each view it creates, so the styling, click handler and
        // listener registration below happen once per view and not on every recomposition.
        AndroidView(
            factory = { context ->
                StyledPlayerView(context).apply {
                    setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                    setPlayer(exoPlayer)
                    setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS)
                    // Controller visibility drives muteState, so the mute overlay appears and
                    // disappears together with the built-in controls.
                    setControllerVisibilityListener(
                        StyledPlayerView.ControllerVisibilityListener { visibility ->
                            muteState.value = visibility == View.VISIBLE
                        }
                    )
                    // The played part of the progress bar uses the accent colour, while the
                    // unplayed and buffered parts share the overlay background colour.
                    val timeBar = findViewById<View>(R.id.exo_progress) as? DefaultTimeBar
                    if (timeBar != null) {
                        timeBar.setPlayedColor(playedColor)
                        timeBar.setUnplayedColor(unplayedColor)
                        timeBar.setBufferedColor(unplayedColor)
                    }
                    // The layout must contain exo_play_pause and exo_buffering, or these !!
                    // lookups throw. The click goes to the caller with this card's index and the
                    // player's position, and the view does not toggle playback itself.
                    val playPauseButton = findViewById<ImageButton>(R.id.exo_play_pause)!!
                    playPauseButton.setOnClickListener { onPlayPauseClick(index, exoPlayer.currentPosition) }
                    playPauseButton.setColorFilter(playedColor)
                    // The skip, next and previous controls and the bottom bar are hidden, leaving
                    // play/pause, the progress bar and the buffering spinner.
                    findViewById<View>(R.id.exo_ffwd_with_amount)?.visibility = View.GONE
                    findViewById<View>(R.id.exo_rew_with_amount)?.visibility = View.GONE
                    findViewById<View>(R.id.exo_next)?.visibility = View.GONE
                    findViewById<View>(R.id.exo_prev)?.visibility = View.GONE
                    findViewById<FrameLayout>(R.id.exo_bottom_bar)?.visibility = View.GONE
                    // The cast expects the progress view's parent to use margin layout params; the
                    // bottom margin is set to 0.
                    val progressView = findViewById<View>(R.id.exo_progress)
                    if (progressView != null) {
                        val params = progressView.layoutParams as ViewGroup.MarginLayoutParams
                        params.bottomMargin = 0
                        progressView.layoutParams = params
                    }
                    findViewById<ProgressBar>(R.id.exo_buffering)!!.indeterminateDrawable.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            playedColor,
                            BlendModeCompat.SRC_ATOP
                        )
                    // Registered on the shared player here and stored in viewListener; it is
                    // removed by the DisposableEffect above and is not removed in onRelease.
                    val listener = PlayerViewListener(this)
                    exoPlayer.addListener(listener)
                    viewListener.value = listener
                }
            },
            modifier = Modifier.fillMaxSize(),
            onRelease = { it.player = null }
        )
        AnimatedVisibility(
            visible = muteState.value,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 8.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Row {
                // The icon follows the caller's isMuted flag, not the player's volume, so the
                // caller must flip that flag for the icon to change.
                val muteClick = remember(onMuteUnmuteClick) { { onMuteUnmuteClick() } }
                IconActionButton(
                    modifier = muteButtonModifier.size(32.dp),
                    painter = painterResource(
                        if (isMuted) R.drawable.ic_volume_off else R.drawable.ic_volume_up
                    ),
                    iconModifier = Modifier.size(24.dp),
                    contentDescription = "Mute/Unmute button",
                    tint = LocalColorPalette.current.primaryText,
                    showBorder = false,
                    onClick = ClickWrapper(muteClick)
                )
                // Keeps the mute button 8dp from the right edge of the video.
                Spacer(modifier = Modifier.width(8.dp))
            }
        }

    }

}

@Composable
fun TrailerTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Secondary metadata text: a single line cut off with an ellipsis at 10sp in the secondary
    // colour.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = LocalTypography.current.caption.copy(
            color = LocalColorPalette.current.secondaryText,
            fontSize = 10.sp,
            lineHeight = 10.sp
        )
    )
}

@Composable
fun TrailerSubtitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The card title keeps the caption font size, unlike the 10sp metadata, and uses the primary
    // colour; it is limited to one line with an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = LocalTypography.current.caption.copy(
            color = LocalColorPalette.current.primaryText,
            textAlign = TextAlign.Center,
            lineHeight = 10.sp
        )
    )
}

/**
 * Shows the thumbnail with the same 7dp corners as the player and a centred 32dp play icon; any
 * click comes from the caller's modifier.
 */
@Composable
fun ThumbnailImage(
    modifier: Modifier,
    thumbnailUrl: String
) {
    Box(
        modifier = modifier.clip(RoundedCornerShape(7.dp))
    ) {
        NetworkImage(url = thumbnailUrl)
        Image(
            painter = painterResource(R.drawable.exo_styled_controls_play),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp)
        )
    }
}
