/*
 * Builds the full-screen player that a modal bottom sheet shows. It gets a MusicPlayerViewModel
 * through a factory, collects its player state and playback position, and keeps the values the
 * screen displays (title, artwork, artist url, lyrics, play icon, slider position, duration) in
 * state holders. LaunchedEffects keyed on single fields of the player state refresh those holders
 * whenever that field changes. All holders and actions are then passed to showFullscreenPlayer,
 * which draws the screen and can write back into them.
 */
package app.ui.support

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.player.AlbumNavigationAction
import app.player.ArtistNavigationAction
import app.player.MusicPlayerViewModel
import app.player.PlayerDismissAction
import app.player.PlayerProgressUpdater
import app.player.PlayerViewModelFactory
import app.player.ShowPlayerSheetAction
import app.player.fullPlayerScreenLoadCurrentTrack
import app.player.progressOf
import app.player.showFullscreenPlayer
import app.player.updatePlayPauseIcon
import app.ui.render.CompositionLocals
import app.ui.render.LocalFavoritesRepository
import bottomSheet.BottomSheetState
import kotlinx.coroutines.Dispatchers
import player.PlayerState
import ui.ColumnScope

/**
 * Shows the full player screen inside a Box holding a Surface. When selectedItem is not supplied,
 * the body runs with it set to null.
 */
@Composable
fun ModalBottomSheetScreen(
    modalBottomSheetState: ModalBottomSheetState,
    item: BottomSheetState,
    selectedItem: ((ColumnScope) -> Unit)? = null,
) {
    val content = selectedItem
    val context = LocalContext.current
    val isLockScreenTouchedLocal = remember { mutableStateOf(false) }
    val offsetDelta = remember { mutableStateOf(0.0F) }
    // A new factory is built on every recomposition, but viewModel() returns the instance already
    // stored for this owner, so the factory only matters the first time.
    val factory = PlayerViewModelFactory(context, Dispatchers.Main)
    val viewModel: MusicPlayerViewModel = viewModel(factory = factory)
    // PlayerState() is what the screen shows until the view model's state flow emits its first
    // value.
    val playerState = viewModel.state.collectAsState(PlayerState())
    // collectAsState() without an initial value is the StateFlow form, so the current position is
    // read straight from the flow.
    val currentPosition = viewModel.currentPosition.collectAsState()
    // rememberSaveable values survive activity recreation; the plain remember holders above are
    // reset to false and 0 when that happens.
    val durationMillis = rememberSaveable { mutableStateOf(0L) }
    // May be null when the root screen provides nothing; the track loader receives it as it is.
    val lyricsRepository = LocalFavoritesRepository.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val lyrics = rememberSaveable { mutableStateOf<String?>(null) }
    val currentArtistUrl = rememberSaveable { mutableStateOf<String?>(null) }
    val hasTrackInfo = rememberSaveable { mutableStateOf(false) }
    val songParts = rememberSaveable { mutableStateOf<String?>(null) }
    val artworkUrl = rememberSaveable { mutableStateOf<String?>(null) }
    val currentArtworkUrl = rememberSaveable { mutableStateOf<String?>(null) }
    // Starts null and is written through updatePlayPauseIcon, which runs again each time the play
    // state changes.
    val isPlaying = rememberSaveable { mutableStateOf<Int?>(null) }
    val currentTrackTitle = rememberSaveable { mutableStateOf("") }
    val title = rememberSaveable { mutableStateOf<String?>(null) }
    // The slider position starts from the state's progress. It is also built on first
    // composition.
    val mainSliderPosition = rememberSaveable {
        mutableStateOf<Float>(progressOf(playerState.value.currentDuration, playerState.value.trackDuration))
    }
    val seekPosition = remember { mutableStateOf<ImageBitmap?>(null) }
    // Rebuilt only when one of its keys changes identity; hasTrackInfo and playerState are State
    // holders that keep their identity, so in practice a new content callback is what rebuilds it.
    val closePlayer = remember(content, hasTrackInfo, playerState) { ShowPlayerSheetAction(hasTrackInfo, playerState, content) }
    // Unlike closePlayer, the album and artist actions are built anew on every recomposition.
    val albumNavigation = AlbumNavigationAction(lyrics, content, viewModel)
    val artistNavigation = ArtistNavigationAction(currentArtistUrl, content, viewModel, lyrics)
    // Restarts on each track change, cancelling a load still running for the previous track, and
    // refills the title, artwork, artist url, lyrics and hasTrackInfo holders.
    LaunchedEffect(playerState.value.playingTrackJson) {
        fullPlayerScreenLoadCurrentTrack(playerState, songParts, title, artworkUrl, currentArtworkUrl, currentArtistUrl, screenWidthDp, currentTrackTitle, lyrics, lyricsRepository, hasTrackInfo)
    }
    // Copies the duration into saveable state so it is still shown after recreation, before the
    // flow emits again.
    LaunchedEffect(playerState.value.trackDuration) {
        durationMillis.value = playerState.value.trackDuration
    }
    LaunchedEffect(playerState.value.currentState) {
        updatePlayPauseIcon(playerState, isPlaying)
    }
    // Restarts on every position update; the updater is invoked with this effect's CoroutineScope
    // and moves the slider from the position and the state.
    LaunchedEffect(currentPosition.value) {
        PlayerProgressUpdater(currentPosition, playerState, mainSliderPosition)(this)
    }
    // Back dismisses the player only while the sheet is visible; otherwise the press goes to other
    // handlers.
    BackHandler(modalBottomSheetState.isVisible, PlayerDismissAction(content, viewModel))
    val palette = CompositionLocals.LocalColorPalette.current
    // The thumb and the played part of the track use the accent colour, and the rest of the track
    // uses the inactive colour.
    val sliderColors = SliderDefaults.colors(
        thumbColor = palette.accentColor,
        activeTrackColor = palette.accentColor,
        inactiveTrackColor = palette.inactiveColor,
    )
    Box(Modifier.background(palette.backgroundColor, RectangleShape).fillMaxSize()) {
        Surface {
            showFullscreenPlayer(
                screenWidthDp, viewModel, seekPosition, offsetDelta, isLockScreenTouchedLocal, sliderColors,
                currentTrackTitle, context, content, playerState, closePlayer, title, hasTrackInfo, songParts,
                albumNavigation, currentArtworkUrl, artistNavigation, artworkUrl, mainSliderPosition, durationMillis,
                currentPosition, isPlaying,
            )
        }
    }
}
