/*
 * Decides what connecting controllers may do and how added items are resolved. On connect it
 * grants the default session and library commands plus every player command. Before items reach
 * the player, it copies each item's request-metadata media URI into its playback URI. Custom
 * commands are answered with success straight away, with no work done.
 */
package app.notification

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionCommands
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@UnstableApi
class SessionCallback(mainDispatcher: CoroutineDispatcher) : MediaLibraryService.MediaLibrarySession.Callback {
    val scope = CoroutineScope(mainDispatcher + SupervisorJob())
    
    override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
        val defaultSessionCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
            .build()
        // Both builders copy the default set unchanged, so controllers receive exactly the default
        // session and library commands.
        val mediaNotificationSessionCommands = defaultSessionCommands
            .buildUpon()
            .build()

        // addAllCommands grants every player command, including seeking and playlist edits, to
        // every controller.
        val playerCommands = Player.Commands.Builder().addAllCommands().build()
        return MediaSession.ConnectionResult.accept(
            mediaNotificationSessionCommands,
            playerCommands
        )
    }

    /**
     * The player plays the item's own URI, so the media URI sent in request metadata is copied
     * there. The future completes immediately with one rebuilt item per input item, in the same
     * order.
     */
    override fun onAddMediaItems(mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<MediaItem>)
            : ListenableFuture<List<MediaItem>> = Futures.immediateFuture(mediaItems.map { mediaItem ->
        mediaItem.buildUpon().setUri(mediaItem.requestMetadata.mediaUri).build()
    })

    /**
     * Every custom command returns RESULT_SUCCESS without being inspected.
     */
    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle,
    ): ListenableFuture<SessionResult> =
        Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
}
