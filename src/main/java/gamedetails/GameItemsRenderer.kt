/*
 * Draws one artwork entry of a lazy list, picked by index. Trailer and gameplay-video artworks
 * become an ExoPlayer view that uses the shared player. Every other artwork becomes a tappable
 * image. Video callbacks report the item index and the player's current position through onSeek.
 * Selection callbacks update the shared selectedGame and expanded states, then call onDismiss.
 */
package gamedetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.ExoPlayer
import app.articledetails.ArticleDetailsState
import app.download2.toHttpsUrl
import content.models.ArtworkData
import content.models.ArtworkType
import media.sizedUrl
import app.ui.components.RemoteImage
import app.markdown.dpToPx
import video.ExoPlayerView

// Renders individual game artwork items as images or videos
internal class GameItemsRenderer(
    private val gameList: List<ArtworkData>,
    private val state: ArticleDetailsState,
    private val modifier: Modifier,
    private val player: ExoPlayer,
    private val onClick: () -> Unit,
    private val onSeek: (Int, Long) -> Unit,
    private val selectedGame: MutableState<ArtworkData>,
    private val onDismiss: () -> Unit,
    private val expanded: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val game = gameList[index]
        // An artwork counts as video only when its class equals the group of one of the two video
        // artwork types. Every other class goes to the image branch.
        val isVideo = gameList[index].artworkClass == ArtworkType.TRAILER.group ||
                gameList[index].artworkClass == ArtworkType.VIDEO_GAMEPLAY.group
        if (isVideo) {
            // The URL is sized for a 288 by 162 dp frame converted to pixels, a 16:9 size that
            // matches the 162 dp height of the images.
            val videoUrl = sizedUrl(game, dpToPx(288).toInt(), dpToPx(162).toInt())
            // Only the item whose index equals state.currentlyPlayingIndex is marked active; a null
            // index marks none.
            ExoPlayerView(
                modifier.clickable(onClick = SeekPlayerCallback(onSeek, index, player)),
                videoUrl,
                state.currentlyPlayingIndex != null && index == state.currentlyPlayingIndex,
                player,
                state.muted,
                onClick,
                GameSelectionAction(selectedGame, game, onSeek, index, player, onDismiss, expanded),
                SeekPositionCallback(onSeek, index, player)
            )
        } else {
            // The best-match URL is preferred over the plain one. If both are null, nothing is
            // drawn for this index.
            val imgUrl = (game.bestMatchUrl ?: game.url)?.toHttpsUrl()
            if (imgUrl != null) RemoteImage(
                modifier = Modifier.height(162.dp)
                    .clickable(onClick = GameClickAction(selectedGame, game, onDismiss, expanded)),
                url = imgUrl,
                contentScale = ContentScale.FillHeight
            )
        }
    }
}
