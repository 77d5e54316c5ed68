/*
 * Shows a full-screen dialog that holds either a swipeable artwork gallery or a single video
 * player, chosen by isFullScreen. Every dismissal path (system dismiss, background tap, close
 * icon) goes through onFullscreenClick. In video mode, count serves as the video id: it is
 * compared with the state's active video id and passed to positionCallback together with the
 * player's current position.
 */
package ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.google.android.exoplayer2.ExoPlayer
import app.articledetails.ArticleDetailsState
import content.models.ArtworkData
import app.ui.render.appColors
import video.ExoPlayerView

/**
 * artworks and index are used only in gallery mode; state, count, subtitle, player and the
 * callbacks are used only in video mode.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun videoPlayer(
    artworks: List<ArtworkData>? = null,
    state: ArticleDetailsState? = null,
    index: Int = 0,
    count: Int = 0,
    isFullScreen: Boolean = true,
    subtitle: String? = null,
    positionCallback: (videoId: Int, positionMs: Long) -> Unit = { _, _ -> },
    onCloseClick: () -> Unit = {},
    onFullscreenClick: () -> Unit,

    player: ExoPlayer? = null

) {
    // usePlatformDefaultWidth = false lets the dialog content fill the whole screen instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = { onFullscreenClick() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Tapping anywhere on the backdrop calls onFullscreenClick with no ripple, because
        // indication is null and the interaction source is remembered across recompositions.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appColors().dialogBackground)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onFullscreenClick() }
                )
        ) {
            // This close icon calls onFullscreenClick, not onCloseClick; onCloseClick goes only to
            // the player view.
            IconButton(
                onClick = { onFullscreenClick() },
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .align(Alignment.TopEnd)
                    .size(24.dp)
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
            if (isFullScreen) {
                // The pager state is created only in gallery mode, so switching modes drops it and
                // resets the page.
                val pagerState = rememberPagerState()
                // Open the gallery at the requested page
                LaunchedEffect(Unit) {
                    pagerState.scrollToPage(index)
                }
                // A null artworks list gives zero pages, and getOrNull skips any page beyond the
                // list.
                HorizontalPager(
                    count = artworks?.size ?: 0,
                    modifier = Modifier.align(Alignment.Center),
                    state = pagerState,
                    itemSpacing = 16.dp,
                    contentPadding = PaddingValues(16.dp)
                ) { page ->
                    artworks?.getOrNull(page)?.let { ArtworkImage(it) }
                }
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(20.dp),
                    activeColor = appColors().indicatorActive,
                    inactiveColor = appColors().indicatorInactive
                )
            } else {
                // Reports the starting position once when video mode opens, falling back to 0 when
                // there is no player. For example, with count = 3 at 1500 ms the callback gets (3,
                // 1500).
                LaunchedEffect(Unit) {
                    positionCallback(count, player?.currentPosition ?: 0L)
                }
                // The active flag is true only when state is non-null and its activeVideoId equals
                // count. The playing flag is false when state is null. Taps, the fullscreen action
                // and the position action each report the same (count, position) pair.
                ExoPlayerView(
                    Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .background(appColors().videoBackground)
                        .height(250.dp)
                        .clickable { positionCallback(count, player?.currentPosition ?: 0L) },
                    subtitle,
                    state?.activeVideoId == count,
                    player,
                    state?.isPlaying == true,
                    onCloseClick,
                    { onFullscreenClick() },
                    { positionCallback(count, player?.currentPosition ?: 0L) }
                )
            }
        }
    }
}
