/*
 * Shows one list entry that either hosts the caller's shared ExoPlayer or shows a centred play
 * button. The entry keeps no player state of its own: the caller picks the active entry, owns the
 * mute flag and receives every tap through the callbacks.
 */
package video

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * One video of a list. While [isActive] the shared [player] plays [url] here (muted when [muted]);
 * otherwise a play button shows. [onMuteClick] toggles the sound, [onExpand] opens the video
 * full screen and [onPosition] reports the position (play/pause).
 */
@Composable
fun ExoPlayerView(
    modifier: Modifier,
    url: String?,
    isActive: Boolean,
    player: ExoPlayer?,
    muted: Boolean,
    onMuteClick: () -> Unit,
    onExpand: () -> Unit,
    onPosition: () -> Unit,
) {
    Box(modifier) {
        if (isActive && player != null && url != null) {
            // Keyed on player and url, so the media item is replaced and prepared again when
            // either changes or when the entry turns active again, but not on other
            // recompositions.
            LaunchedEffect(player, url) {
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare()
                player.playWhenReady = true
            }
            // Runs after every committed recomposition, so the volume follows muted without
            // restarting playback.
            SideEffect { player.volume = if (muted) 0f else 1f }
            // The factory binds the shared player once per view, and onRelease unbinds it when the
            // view leaves composition so the discarded view stops holding it.
            AndroidView(
                factory = { StyledPlayerView(it).apply { this.player = player } },
                modifier = Modifier.clickable(onClick = onPosition),
                onRelease = { it.player = null },
            )
            // The label names the action a tap performs, hence Unmute while muted.
            IconButton(onClick = onMuteClick, modifier = Modifier.align(Alignment.BottomStart).padding(4.dp)) {
                Text(if (muted) "Unmute" else "Mute")
            }
            IconButton(onClick = onExpand, modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp)) {
                Text("Full screen")
            }
        } else {
            // An inactive entry sends its tap to the same onPosition callback as a tap on the
            // playing video.
            IconButton(onClick = onPosition, modifier = Modifier.align(Alignment.Center).size(48.dp)) {
                Icon(Icons.Filled.PlayArrow, contentDescription = "Play video")
            }
        }
    }
}
