/*
 * Connects a PlayerStore to a media3 MediaController bound to MusicService, turning store effects
 * into controller calls and controller events back into store actions. Effects are collected only
 * after the controller has connected, and each handled effect plays, pauses, stops, seeks or loads
 * a new media item. The inner listener and the polled position flow then report what the player
 * did by dispatching further actions. The playRequested flag is shared by all three paths and
 * decides whether a player that is ready but not playing is reported as paused. Callbacks
 * registered per PlaybackEvent run after the matching effect's controller call.
 */
package app.player

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.download2.BaseStoreViewModel
import article.articleFromJson
import article.articleToJsonString
import com.evtetra.mca.exoPlayer.MusicService
import images.getUri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.coroutineContext
import player.PlaybackStatus
import player.PlayerAction
import player.PlayerEffect
import player.PlayerState
import player.PlayerStore

class MusicPlayerViewModel(
    context: Context,
    mainDispatcher: CoroutineDispatcher,
) : BaseStoreViewModel<PlayerState, PlayerAction, PlayerEffect>() {
    /**
     * A getter, so it reads stateStore when called; a plain initializer here would run before
     * stateStore, declared below, is assigned and would capture null.
     */
    override val store
        get() = stateStore

    /**
     * Separate from viewModelScope: it runs the store, the state watcher and the effect loop, and
     * only onCleared cancels it.
     */
    private val scope = CoroutineScope(mainDispatcher + Job())
    /**
     * Called in insertion order; adding the same lambda twice makes it run twice.
     */
    private val onPlayListeners = arrayListOf<() -> Unit>()
    private val onPauseListeners = arrayListOf<() -> Unit>()
    private val onStopListeners = arrayListOf<() -> Unit>()
    /**
     * Null until the connection started in init completes, and again after onCleared; every use is
     * a safe call, so effects and polls before then reach no player.
     */
    private var mediaController: MediaController? = null
    private val stateStore = PlayerStore(scope)
    /**
     * Set once the store reports Playing or a playable track is loaded, and cleared on a Playing
     * effect or a track without a URI; while true, a ready or ended player that is not playing is
     * reported as Pause.
     */
    private var playRequested = false

    /**
     * While non-null, the polled position shows this value instead of the player's, and the
     * SeekToPosition handler clears it after seeking.
     */
    var seekPosition: Long? = null
    /**
     * Polls the controller for the playback position, emitting 0 while there is no controller;
     * started eagerly on viewModelScope with 0 as its first value.
     */
    val currentPosition = flow<Long> {
        while (coroutineContext.isActive) {
            var value = mediaController ?.let { it.currentPosition } ?: 0L
            // When the store has no track but the controller already holds an item carrying
            // article JSON in its extras, the store is rebuilt from the controller: track,
            // duration, then Complete if playing or Pause if play was requested.
            if (state.value.playingTrackJson.isEmpty()) {
                val songJson =
                    mediaController ?.currentMediaItem ?.mediaMetadata ?.extras?.getString(
                        "articleModelJson",
                    )
                if (songJson != null) {
                    mediaController ?.currentMediaItem ?.mediaMetadata ?.extras?.getString("articleModelJson") ?.let {
                        dispatch(PlayerAction.SetCurrentTrack(it))
                    }
                    mediaController ?.let {
                        // C.TIME_UNSET is stored as 0, the same rule the listener uses.
                        dispatch(PlayerAction.SetTrackDuration(if (it.duration != C.TIME_UNSET) it.duration else 0))
                    }
                    if (mediaController ?.isPlaying == true) {
                        dispatch(PlayerAction.Complete)
                    } else {
                        if (playRequested) {
                            dispatch(PlayerAction.Pause)
                        }
                    }
                }
            }
            // Example: the player is at 40000 and seekPosition is 95000, so 95000 is emitted until
            // the seek is carried out.
            seekPosition ?.let { value = it }
            emit(value)
            // Suspends between polls, so values arrive at most about once a millisecond; stateIn
            // passes on only values that differ from the last one.
            delay(1L)
        }
    }.stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, 0)

    init {
        // Mirrors the store into playRequested: any state whose status is Playing sets it, and
        // this watcher never clears it.
        scope.launch {
            state.collect { state ->
                if (state.currentState is PlaybackStatus.Playing) {
                    playRequested = true
                }
            }
        }
        scope.launch {
            // get() blocks until the session connects, so it runs on the IO dispatcher rather than
            // the main one.
            val mediaControllerFuture = withContext(Dispatchers.IO) {
                MediaController
                    .Builder(
                        context,
                        SessionToken(
                            context,
                            ComponentName(context, MusicService::class.java)
                        ),
                    ).buildAsync()
                    .get()
            }
            mediaControllerFuture.let { player ->
                player.addListener(PlayerListener())
                mediaController = player
                // Collects for as long as scope lives, so every effect is handled strictly one
                // after another on mainDispatcher.
                effects.collect { effect ->
                    when (effect) {
                        is PlayerEffect.Completed -> {
                            // Rewind a finished track so it can be played again
                            if (mediaController?.playbackState == Player.STATE_ENDED) {
                                mediaController?.seekTo(0)
                            }
                            // The timeline is empty after the Playing handler clears the items, so
                            // a Completed then sends Stop instead of calling play.
                            if ((
                                    mediaController
                                        ?.currentTimeline
                                        ?.windowCount
                                        ?: 0
                                ) >
                                0
                            ) {
                                mediaController?.play()
                                onPlayListeners.forEach { it() }
                            } else {
                                dispatch(PlayerAction.Stop)
                            }
                        }

                        is PlayerEffect.Paused -> {
                            mediaController?.pause()
                            onPauseListeners.forEach { it() }
                        }

                        is PlayerEffect.Playing -> {
                            // Cleared first so that the state changes caused by stop() are not
                            // reported back as Pause by the listener.
                            playRequested = false
                            mediaController?.stop()
                            mediaController?.setMediaItems(emptyList())
                            onStopListeners.forEach { it() }
                            dispatch(PlayerAction.Stop)
                        }

                        is PlayerEffect.SeekToPosition -> {
                            mediaController?.seekTo(effect.position)
                            // Hands the position display back to the player once the seek has been
                            // issued.
                            seekPosition = null
                        }

                        is PlayerEffect.StartNewTrack -> {
                            // A downloaded track's destination is a file path and becomes a file
                            // URI; otherwise it is parsed as given. A null destination means
                            // nothing can be streamed.
                            val uri =
                                if (effect.streamingDestination != null) {
                                    if (effect.isDownloaded) {
                                        Uri.fromFile(File(effect.streamingDestination))
                                    } else {
                                        Uri.parse(effect.streamingDestination)
                                    }
                                } else {
                                    null
                                }
                            val trackModel = effect.articleJson.articleFromJson()
                            if (uri == null) {
                                // Cleared before setMediaItems so the listener does not send Pause
                                // for this placeholder; the explicit Pause below sends it once
                                // instead.
                                playRequested = false
                                mediaController?.let { player ->
                                    player.pause()
                                    val mediaItem =
                                        MediaItem
                                            .Builder()
                                            .setMediaId(trackModel.articleId ?: "")
                                            .setMediaMetadata(
                                                MediaMetadata
                                                    .Builder()
                                                    .setArtworkUri(
                                                        trackModel.imageUrl
                                                            .getUri(250)
                                                            .toUri(),
                                                    ).setTitle(trackModel.title)
                                                    .setArtist(trackModel.artistName)
                                                    .setExtras(
                                                        bundleOf(
                                                            "articleModelJson" to
                                                                trackModel.articleToJsonString(),
                                                        ),
                                                    ).setIsPlayable(false)
                                                    .build(),
                                            ).setRequestMetadata(
                                                MediaItem.RequestMetadata
                                                    .Builder()
                                                    .setMediaUri(Uri.parse("emptyUri"))
                                                    .build(),
                                            ).build()
                                    // The item is marked not playable and has a placeholder
                                    // request URI, so the controller shows the track's metadata
                                    // without loading audio.
                                    player.setMediaItems(listOf(mediaItem), 0, 0L)
                                    player.pause()
                                }
                                // Sent at once, not launched: a launched Pause could come after a
                                // StartTrack sent meanwhile, and its Paused effect would replace
                                // that track's StartNewTrack in the one-slot effect buffer.
                                dispatch(PlayerAction.Pause)
                            } else {
                                // The article JSON goes into the extras, which lets the position
                                // flow restore this track after the store loses it.
                                mediaController?.let { player ->
                                    val mediaItem =
                                        MediaItem
                                            .Builder()
                                            .setMediaId(trackModel.articleId ?: "")
                                            .setRequestMetadata(
                                                MediaItem.RequestMetadata
                                                    .Builder()
                                                    .setMediaUri(uri)
                                                    .build(),
                                            ).setMediaMetadata(
                                                MediaMetadata
                                                    .Builder()
                                                    .setArtworkUri(
                                                        trackModel.imageUrl
                                                            .getUri(250)
                                                            .toUri(),
                                                    ).setTitle(trackModel.title)
                                                    .setArtist(trackModel.artistName)
                                                    .setExtras(
                                                        bundleOf(
                                                            "articleModelJson" to
                                                                trackModel.articleToJsonString(),
                                                        ),
                                                    ).setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
                                                    .setIsPlayable(true)
                                                    .build(),
                                            ).build()

                                    player.setMediaItems(listOf(mediaItem), 0, 0L)
                                    // Set before prepare so the listener treats a ready player
                                    // that is not yet playing as paused.
                                    playRequested = true
                                    player.prepare()
                                    player.play()
                                }
                                // Queued on scope instead of sent inline, so it runs after this
                                // handler returns to the effect loop.
                                scope.launch {
                                    dispatch(PlayerAction.Complete)
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Events other than the three listed are ignored.
     */
    fun addListener(
        listener: () -> Unit,
        event: PlaybackEvent,
    ) {
        when (event) {
            PlaybackEvent.ON_PLAY -> onPlayListeners.add(listener)
            PlaybackEvent.ON_PAUSE -> onPauseListeners.add(listener)
            PlaybackEvent.ON_STOP -> onStopListeners.add(listener)
            else -> {}
        }
    }

    /**
     * Removal matches by equality, which for a lambda means the same instance that was passed to
     * addListener; only one copy is removed per call.
     */
    fun removeListener(
        listener: () -> Unit,
        event: PlaybackEvent,
    ) {
        when (event) {
            PlaybackEvent.ON_PLAY -> onPlayListeners.remove(listener)
            PlaybackEvent.ON_PAUSE -> onPauseListeners.remove(listener)
            PlaybackEvent.ON_STOP -> onStopListeners.remove(listener)
            else -> {}
        }
    }

    /**
     * Receives batched controller events and turns them into play, pause, next-track and duration
     * actions.
     */
    inner class PlayerListener : Player.Listener {
        override fun onEvents(
            player: Player,
            events: Player.Events,
        ) {
            // Reacts only to these three event kinds; position-only changes are left to the polled
            // flow.
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_MEDIA_METADATA_CHANGED,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED,
                )
            ) {
                // Playing wins: a playing player sends Complete even if playRequested is false.
                if (player.isPlaying) {
                    dispatch(PlayerAction.Complete)
                } else if (
                    (
                        player.playbackState == Player.STATE_READY ||
                            player.playbackState == Player.STATE_ENDED
                    ) && playRequested
                ) {
                    dispatch(PlayerAction.Pause)
                }

                // Moves to next track if played to end of current
                if (player.playbackState == Player.STATE_ENDED) {
                    // Auto-advance needs a non-empty list held in the store; with no list, an
                    // ended track simply stays ended.
                    val playableList = state.value.currentPlayableList
                    if (!playableList.isNullOrEmpty()) {
                        // Auto-advance needs the player's position to equal the stored duration (the
                        // polled one lags it). The non-zero check stops an unset duration (stored as
                        // 0) and a zero position from matching.
                        if (player.currentPosition ==
                            state.value.trackDuration &&
                            player.currentPosition != 0L
                        ) {
                            // Example: 4 tracks and trackPosition 2 stores position 3 and sends
                            // the fourth track's JSON with PlayNextTrack.
                            val nextTrackPosition = state.value.trackPosition + 1
                            dispatch(PlayerAction.SetCurrentTrackPosition(nextTrackPosition))
                            // An index past the end of the list yields null
                            val nextSongJson =
                                runCatching { state.value.currentPlayableList?.get(nextTrackPosition) }.getOrNull()
                            nextSongJson?.let {
                                dispatch(PlayerAction.PlayNextTrack(it))
                            }
                        }
                    }
                }

                // Update playback duration
                val duration = player.duration
                // Runs for every matching batch, even when the duration has not changed.
                dispatch(
                    PlayerAction.SetTrackDuration(
                        if (duration != C.TIME_UNSET) duration else 0,
                    ),
                )
            }
        }
    }

    /** The full player's close button: the same Finish that ClosePlayerAction sends. */
    fun close() = dispatch(PlayerAction.Finish)

    /** The full player's controls (seek, play, pause) send their actions through here. */
    fun onAction(action: PlayerAction) = dispatch(action)

    /**
     * The index comes from an exact string match of the JSON; a track absent from the list gives
     * -1, and no list gives 0.
     */
    fun selectTrack(trackJson: String) {
        dispatch(
            PlayerAction.SetCurrentTrackPosition(
                state.value.currentPlayableList
                    ?.indexOf(trackJson) ?: 0,
            ),
        )
    }

    /**
     * Releases the controller before cancelling scope, which ends the effect loop and the state
     * watcher; the position flow stops with viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        mediaController?.release()
        mediaController = null
        scope.cancel()
    }
}
