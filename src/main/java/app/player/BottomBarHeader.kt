/*
 * Draws the mini player from the player view model's state. It draws nothing while the playing
 * track's JSON is empty, and otherwise shows the parsed track's title and artist with a play/pause
 * icon. The icon lives in its own state, which updatePlayPauseIcon refreshes each time the
 * playback status changes. A tap on the row hands the executor a PlayingArticleAction for the
 * track, and a tap on the icon sends Pause or Play to the view model.
 */
package app.player

import actions.PlayingArticleAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.render.AppTheme
import kotlinx.coroutines.Dispatchers
import parser.UrlParser
import player.PlaybackStatus
import player.PlayerAction
import player.PlayerState
import ui.ColumnScope

/**
 * The mini player above the bottom bar while a track is loaded: its title and artist and a play/pause button. A tap
 * on it opens the full player ([PlayingArticleAction]).
 */
@Composable
fun BottomBarHeader(executor: (ColumnScope) -> Unit) {
    val context = LocalContext.current
    // The activity's player: the same view model store, so the same instance.
    val viewModel: MusicPlayerViewModel = viewModel(factory = PlayerViewModelFactory(context, Dispatchers.Main))
    // Reads PlayerState() until the view model's state flow emits.
    val playerState = viewModel.state.collectAsState(PlayerState())
    // Null until updatePlayPauseIcon picks an icon; while it is null, no button is drawn.
    val playIcon = remember { mutableStateOf<Int?>(null) }
    // Keyed on the playback status, so each change restarts the update and cancels one that is
    // still running.
    LaunchedEffect(playerState.value.currentState) { updatePlayPauseIcon(playerState, playIcon) }
    // The state, the icon and the effect above are set up before this early return, so they keep
    // running while no track is loaded; the track is parsed again on each recomposition.
    val track = playerState.value.playingTrackJson.takeIf { it.isNotEmpty() }?.let { UrlParser.parseTrack(it) } ?: return
    Row(
        Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppTheme.colors.bottomNavigationBackground)
            .clickable { executor(PlayingArticleAction("MiniPlayer", track.title, track)) }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the texts all the width the icon leaves, which pushes the icon to the
        // end of the row.
        Column(Modifier.weight(1f)) {
            Text(track.title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.body1.copy(color = AppTheme.colors.primaryText))
            Text(track.artistName.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.body1.copy(color = AppTheme.colors.secondaryText))
        }
        playIcon.value?.let { icon ->
            Image(
                painterResource(icon),
                contentDescription = "Music",
                modifier = Modifier.size(30.dp).clickable {
                    // The choice is made from the status at tap time: Playing pauses, and any
                    // other status plays.
                    viewModel.onAction(if (playerState.value.currentState is PlaybackStatus.Playing) PlayerAction.Pause else PlayerAction.Play)
                },
            )
        }
    }
}
