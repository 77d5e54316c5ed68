/*
 * Draws the expanded music player from state holders supplied by the caller, and writes user input
 * back into some of them. A scaled header with a close button sits above a stacked area: a blurred
 * copy of the artwork behind a centered column with the artwork, the title row with share and
 * favorite buttons, artist, album and subtitle labels, a seek slider, time labels and a play/pause
 * control. Data flows two ways. Text, progress, times and the play icon are read from the passed
 * states. Artwork loading writes blurredArtwork, and slider drags write seekValue, isSeeking and
 * progress. Commands reach the view model through close(), seekPosition and onAction.
 */
package app.player

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.graphics.drawable.toBitmap
import ui.ColumnScope
import actions.ShareLabelAction as ShareEvent
import app.download2.blurBitmap
import catalog.mapping.articleFromJson as shareItemOf
import app.ui.render.AppTheme
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.compose.ImageButton
import app.loading.ThrottledAction as DebouncedClick
import app.screens.showBlurredBackground as BlurredBackground
import app.screens.ProgressBar
import app.ui.components.RemoteImage
import app.util.formatDuration
import es.vodafone.games.R
import player.PlaybackStatus
import player.PlayerAction
import player.PlayerState

/**
 * Expanded player UI with header, artwork, track info, seek slider and play control.
 *
 * @param screenWidth Screen size in dp used to scale the header, content column and info labels.
 * @param viewModel Receives player actions and the last seek position.
 * @param blurredArtwork Blurred artwork drawn behind the content.
 * @param seekValue Slider value while the user is dragging.
 * @param isSeeking Whether the user is currently dragging the slider.
 * @param sliderColors Colors of the seek slider.
 * @param artworkUrl Current artwork URL.
 * @param context Context used to blur the loaded artwork.
 * @param onAnalyticsEvent Receiver of analytics events, or null.
 * @param playerState Latest player snapshot.
 * @param onFavoriteClick Callback when the favorite button is tapped.
 * @param title Current media title.
 * @param isFavorite Whether the current media is favorited.
 * @param artist Current media artist.
 * @param onArtistClick Callback when artist content is tapped.
 * @param album Current media album.
 * @param onAlbumClick Callback when album content is tapped.
 * @param subtitle Additional info text shown after artist and album.
 * @param progress Current slider progress in the range 0f..1f.
 * @param durationMillis Total playback duration in milliseconds.
 * @param positionMillis Current playback position in milliseconds.
 * @param playIcon Drawable of the play/pause button, or null while loading.
 */
@Composable
fun showFullscreenPlayer(
    screenWidth: Int,
    viewModel: MusicPlayerViewModel,
    blurredArtwork: MutableState<ImageBitmap?>,
    seekValue: MutableState<Float>,
    isSeeking: MutableState<Boolean>,
    sliderColors: SliderColors,
    artworkUrl: MutableState<String>,
    context: Context,
    onAnalyticsEvent: ((ColumnScope) -> Unit)?,
    playerState: State<PlayerState>,
    onFavoriteClick: () -> Unit,
    title: MutableState<String?>,
    isFavorite: MutableState<Boolean>,
    artist: MutableState<String?>,
    onArtistClick: () -> Unit,
    album: MutableState<String?>,
    onAlbumClick: () -> Unit,
    subtitle: MutableState<String?>,
    progress: MutableState<Float>,
    durationMillis: MutableState<Long>,
    positionMillis: State<Long>,
    playIcon: MutableState<Int?>,
) {
    // The background is applied before systemBarsPadding, so the color also fills the area under
    // the status and navigation bars, while the content is kept inside them.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxSize()
            .systemBarsPadding(),
    ) {
        // Stacks the fixed-height header above the artwork and controls area.
        Column(modifier = Modifier) {
            // The header height scales with screen width. For example, screenWidth 400 gives 0.15
            // * 400 = 60.dp. Children are placed by the ConstraintSet through their layoutId
            // strings, which must match the createRefFor names exactly.
            ConstraintLayout(
                constraintSet = ConstraintSet {
                    // These ids are the only link to the Text and IconButton below. Renaming one
                    // side without the other leaves that child unconstrained.
                    val closeBtn = createRefFor("closeBtn")
                    val titleHeader = createRefFor("titleHeader")
                    // The close button is centered vertically and pinned to the end edge. The
                    // layout's 16.dp end padding keeps it off the screen edge.
                    constrain(closeBtn) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    // Linking both start and end to the parent centers the title horizontally,
                    // independent of the close button.
                    constrain(titleHeader) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height((0.15 * screenWidth).dp)
                    .background(AppTheme.colors.headerBackground)
                    .padding(end = 16.dp),
            ) {
                Text(
                    text = stringResource(R.string.fullPlayerTitle),
                    modifier = Modifier.layoutId("titleHeader"),
                    style = LocalTypography.current.h1.copy(
                        color = LocalColorPalette.current.headerTitle,
                        fontSize = TextUnit.Unspecified,
                    ),
                )
                // Closing is delegated entirely to the view model. The icon has no content
                // description, so screen readers get no label for it.
                IconButton(
                    onClick = { viewModel.close() },
                    modifier = Modifier.layoutId("closeBtn"),
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }

            // Children of a Box are drawn in order, so the blurred background comes first and sits
            // beneath the column. TopCenter alignment centers the narrower column horizontally.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopCenter,
            ) {
                // Reads the bitmap written by the artwork's onSuccess callback. It therefore shows
                // the blur of the last successfully loaded artwork, or whatever value the caller
                // initially supplied.
                BlurredBackground(blurredArtwork.value)

                // The content column is 95% of the screen width, e.g. 400 gives 380.dp, leaving a
                // small margin on each side.
                Column(modifier = Modifier.width((screenWidth * 0.95).dp)) {
                    Spacer(modifier = Modifier.height(24.dp))

                    // weight(1f, fill = false) lets the artwork take at most the column's leftover
                    // height without being forced to fill it. aspectRatio(1f) keeps it square, so
                    // on short screens it shrinks instead of pushing the controls off-screen.
                    Box(
                        modifier = Modifier
                            .clip(MaterialTheme.shapes.large)
                            .weight(1f, fill = false)
                            .padding(horizontal = 10.dp)
                            .aspectRatio(1f),
                    ) {
                        // The same placeholder drawable is used while loading and on error. The
                        // blurred background is only updated on success.
                        RemoteImage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(2.dp)),
                            url = artworkUrl.value,
                            placeholder = painterResource(R.drawable.ic_track_placeholder),
                            error = painterResource(R.drawable.ic_track_placeholder),
                            onSuccess = { state ->
                                val bitmap = state.result.drawable.toBitmap()
                                blurredArtwork.value = blurBitmap(25f, context, bitmap).asImageBitmap()
                            },
                            contentScale = ContentScale.FillBounds,
                        )
                    }

                    // Fixed 24.dp gap between the artwork and the title row.
                    Spacer(modifier = Modifier.height(24.dp))

                    // Title row: the title takes the free width and two 30.dp buttons sit at its
                    // end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the title the width left after the buttons and spacer,
                        // so a long title ellipsizes on one line instead of pushing the buttons
                        // out. A null title renders as an empty string.
                        Text(
                            text = title.value ?: "",
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.h1.copy(color = AppTheme.colors.primaryText),
                        )
                        // The lambda is cached per onAnalyticsEvent and playerState holder.
                        // Because it reads playerState.value only when invoked, it shares the
                        // track playing at tap time rather than the one present at composition.
                        val shareClick: () -> Unit = remember(onAnalyticsEvent, playerState) {
                            {
                                // If onAnalyticsEvent is null, the tap does nothing. Otherwise a
                                // share event labelled "Track Page" is built from the current
                                // track's JSON via shareItemOf.
                                onAnalyticsEvent?.invoke(
                                    ShareEvent("Track Page", shareItemOf(playerState.value.playingTrackJson))
                                )
                            }
                        }
                        // The share click is wrapped in DebouncedClick before reaching the button,
                        // whereas the favorite button below receives its callback directly.
                        ImageButton(
                            painter = painterResource(R.drawable.ic_share),
                            modifier = Modifier.size(30.dp),
                            contentDescription = "Share button",
                            colorFilter = ColorFilter.tint(AppTheme.colors.primaryText),
                            onClick = DebouncedClick(shareClick),
                        )

                        Spacer(modifier = Modifier.width(24.dp))

                        // Filled versus outlined icon and accent versus primary tint both follow
                        // isFavorite. The button itself only calls onFavoriteClick, so the caller
                        // must update isFavorite for the icon to change.
                        val favoritePainter = if (isFavorite.value) {
                            painterResource(R.drawable.ic_favorite_filled)
                        } else {
                            painterResource(R.drawable.ic_favorite_outlined)
                        }
                        val favoriteTint = if (isFavorite.value) {
                            AppTheme.colors.accent
                        } else {
                            AppTheme.colors.primaryText
                        }
                        ImageButton(
                            painter = favoritePainter,
                            modifier = Modifier.size(30.dp),
                            contentDescription = "Favorite button",
                            colorFilter = ColorFilter.tint(favoriteTint),
                            onClick = onFavoriteClick,
                        )
                    }

                    // Small 4.dp gap separating the title row from the info labels.
                    Spacer(modifier = Modifier.height(4.dp))

                    // Info row: optional artist and album links and an optional subtitle,
                    // separated by thin vertical dividers.
                    Row(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val artistText = artist.value
                        // The artist link and its trailing divider appear only when artist is
                        // non-null. Its width is capped at a quarter of the screen, e.g. 400 gives
                        // 100.dp, and longer names ellipsize.
                        if (artistText != null) {
                            Box(
                                modifier = Modifier
                                    .widthIn(max = (screenWidth * 0.25).dp)
                                    .clickable(onClick = remember(onArtistClick) { { onArtistClick() } }),
                            ) {
                                Text(
                                    text = artistText,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTheme.typography.body1.copy(
                                        color = AppTheme.colors.secondaryText,
                                        textDecoration = TextDecoration.Underline,
                                    ),
                                )
                            }
                            Spacer(modifier = Modifier.width(7.5.dp))
                            // A 1 by 12 dp box drawn in the secondary color acts as a vertical
                            // divider after the artist label.
                            Box(
                                modifier = Modifier
                                    .size(1.dp, 12.dp)
                                    .background(AppTheme.colors.secondary),
                            )
                        }
                        // This spacer sits outside the null check, so a 7.5.dp gap remains even
                        // when the artist is absent.
                        Spacer(modifier = Modifier.width(7.5.dp))

                        val albumText = album.value
                        // Same pattern as the artist link: shown only when album is non-null,
                        // capped at 25% of the screen width, followed by a gap and a divider.
                        if (albumText != null) {
                            Box(
                                modifier = Modifier
                                    .widthIn(max = (screenWidth * 0.25).dp)
                                    .clickable(onClick = remember(onAlbumClick) { { onAlbumClick() } }),
                            ) {
                                Text(
                                    text = albumText,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTheme.typography.body1.copy(
                                        color = AppTheme.colors.secondaryText,
                                        textDecoration = TextDecoration.Underline,
                                    ),
                                )
                            }
                            Spacer(modifier = Modifier.width(7.5.dp))
                            Box(
                                modifier = Modifier
                                    .size(1.dp, 12.dp)
                                    .background(AppTheme.colors.secondary),
                            )
                        }
                        // Also outside its null check, so a gap remains after the album position
                        // whether or not an album is shown.
                        Spacer(modifier = Modifier.width(7.5.dp))

                        val subtitleText = subtitle.value
                        // The subtitle has no width cap and is not clickable. It takes the
                        // remaining row width and ellipsizes on one line.
                        if (subtitleText != null) {
                            Text(
                                text = subtitleText,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTheme.typography.body1.copy(color = AppTheme.colors.secondaryText),
                            )
                        }
                        // A zero-width spacer with a height of 38.dp makes the row at least 38.dp
                        // tall, so its height stays the same when any of the labels are missing.
                        Spacer(modifier = Modifier.height(38.dp))
                    }

                    // Gap between the info row and the seek slider.
                    Spacer(modifier = Modifier.height(12.dp))

                    // While dragging, the slider follows the user instead of the playback progress
                    Slider(
                        value = if (isSeeking.value) seekValue.value else progress.value,
                        onValueChange = remember(seekValue, isSeeking) {
                            { value: Float ->
                                seekValue.value = value
                                // Setting isSeeking on every change switches the slider's value
                                // source to seekValue, so playback updates to progress cannot pull
                                // the thumb away mid-drag.
                                isSeeking.value = true
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp),
                        onValueChangeFinished = {
                            viewModel.seekPosition = (seekValue.value * durationMillis.value).toLong()
                            progress.value = seekValue.value
                            isSeeking.value = false
                            viewModel.onAction(
                                PlayerAction.SeekTo((seekValue.value * durationMillis.value).toLong())
                            )
                        },
                        colors = sliderColors,
                    )

                    // Gap between the slider and the time labels.
                    Spacer(modifier = Modifier.height(14.dp))

                    // SpaceBetween pushes the elapsed time to the start and the total duration to
                    // the end of the row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Elapsed time comes from positionMillis, not from the slider, so it does
                        // not follow the thumb while dragging.
                        Text(
                            text = formatDuration(positionMillis.value),
                            style = AppTheme.typography.caption.copy(color = AppTheme.colors.secondaryText),
                        )
                        // Total duration is the same value used to turn the slider fraction into a
                        // seek position.
                        Text(
                            text = formatDuration(durationMillis.value),
                            style = AppTheme.typography.caption.copy(color = AppTheme.colors.secondaryText),
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // The control row shows either the play/pause button or a loading indicator,
                    // centered horizontally.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val iconRes = playIcon.value
                        // When a drawable id is present, it is drawn at 30.dp on a 34.dp circle in
                        // the secondary color. The icon resource itself is chosen by the caller,
                        // not derived from playback state here.
                        if (iconRes != null) {
                            Box(
                                modifier = Modifier
                                    .background(AppTheme.colors.secondary, CircleShape)
                                    .size(34.dp),
                            ) {
                                // The ripple is unbounded with a 20.dp radius, so the touch
                                // feedback extends beyond the 34.dp circle. The interaction source
                                // is remembered so it survives recompositions.
                                Image(
                                    painter = painterResource(iconRes),
                                    contentDescription = "Music",
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .size(30.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = ripple(bounded = false, radius = 20.dp),
                                            onClick = {
                                                if (playerState.value.currentState is PlaybackStatus.Playing) {
                                                    // The action is decided from playerState at tap
                                                    // time. Only the Playing status leads to Pause.
                                                    viewModel.onAction(PlayerAction.Pause)
                                                } else {
                                                    // Any status other than Playing, including loading
                                                    // or stopped states, sends Play.
                                                    viewModel.onAction(PlayerAction.Play)
                                                }
                                            },
                                        ),
                                    contentScale = ContentScale.FillBounds,
                                )
                            }
                        }
                        // No play icon yet: show a loading indicator in its place
                        if (playIcon.value == null) {
                            // This branch and the one above are mutually exclusive on playIcon.
                            // Its box uses the same 34.dp size as the button, so the row keeps its
                            // height while swapping between them.
                            Box(
                                modifier = Modifier.size(34.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The indicator is centered in the 34.dp box, in the slot where
                                // the play button will appear.
                                ProgressBar()
                            }
                        }
                    }
                }
            }
        }
    }
}
