/*
 * Reduces each PlayerAction against the current MusicPlayerState into a new state, a PlayerEffect,
 * or both, publishing them through the callbacks that BaseStore passes to handleIntent. The store
 * starts from a default MusicPlayerState. Where a branch publishes both, the order differs:
 * PrepareTrack, Play and Stop emit the effect first, while Complete, Pause, SeekTo and StartTrack
 * publish the state first.
 */
package player

import kotlinx.coroutines.CoroutineScope
import presentation.BaseStore
import app.generic.EffectPublisher
import app.generic.StatePublisher

class PlayerStore(
    scope: CoroutineScope,
) : BaseStore<MusicPlayerState, PlayerAction, PlayerEffect>(
    scope,
    initialState = MusicPlayerState(),
) {
    override suspend fun handleIntent(
        state: MusicPlayerState,
        intent: PlayerAction,
        statePublisher: StatePublisher<MusicPlayerState>,
        effectPublisher: EffectPublisher<PlayerEffect>
    ) {
        when (intent) {
            is PlayerAction.PrepareTrack -> {
                // Emitted before any state change, whichever branch follows, always with a null
                // destination and isDownloaded false; only StartTrack passes real values.
                effectPublisher(
                    PlayerEffect.StartNewTrack(
                        streamingDestination = null,
                        articleJson = intent.articleJson,
                        isDownloaded = false
                    )
                )
                // A reset takes the intent's list and position as they are, so resetPlaylist with
                // a null list clears currentPlayableList.
                if (intent.resetPlaylist) {
                    statePublisher(
                        state.copy(
                            currentState = PlaybackStatus.Ready,
                            playingTrackJson = intent.articleJson,
                            trackPosition = intent.trackPosition,
                            currentPlayableList = intent.currentPlayableList
                        )
                    )
                } else if (intent.currentPlayableList.isNullOrEmpty()) {
                    // With no reset and a null or empty list, the previous list and trackPosition
                    // are kept and the intent's trackPosition is ignored.
                    statePublisher(
                        state.copy(
                            currentState = PlaybackStatus.Ready,
                            playingTrackJson = intent.articleJson
                        )
                    )
                } else {
                    // A non-empty list replaces the old one even without the reset flag, so this
                    // writes the same fields as the reset branch.
                    statePublisher(
                        state.copy(
                            currentState = PlaybackStatus.Ready,
                            playingTrackJson = intent.articleJson,
                            currentPlayableList = intent.currentPlayableList,
                            trackPosition = intent.trackPosition
                        )
                    )
                }

            }

            is PlayerAction.PlayNextTrack -> effectPublisher(
                PlayerEffect.PlayNextTrack(
                    articleJson = intent.articleJson
                )
            )

            // Sets Playing and emits Completed, the same effect that Play uses to resume.
            PlayerAction.Complete -> {
                statePublisher(state.copy(currentState = PlaybackStatus.Playing))
                effectPublisher(PlayerEffect.Completed)
            }

            PlayerAction.Finish -> {
                // Emits Stopped as Stop does, but leaves the state untouched, so the track, list
                // and status remain.
                effectPublisher(PlayerEffect.Stopped)
            }

            is PlayerAction.Pause -> {
                // Pausing marks the status Stalled.
                statePublisher(
                    state.copy(
                        currentState = PlaybackStatus.Stalled,
                    )
                )
                effectPublisher(PlayerEffect.Paused)
            }

            PlayerAction.Play -> {
                // Resumes the track: Completed is the effect the player plays on (from the start
                // once the track has ended). The track, playlist and position stay.
                effectPublisher(PlayerEffect.Completed)
                statePublisher(
                    state.copy(
                        currentState = PlaybackStatus.Preparing,
                    )
                )
            }

            is PlayerAction.SeekTo -> {
                // currentDuration holds the seek target, for example SeekTo(30000) sets it to
                // 30000 before the player is told to seek.
                statePublisher(state.copy(currentDuration = intent.position))
                effectPublisher(PlayerEffect.SeekToPosition(intent.position))
            }

            is PlayerAction.SetCurrentTrack -> statePublisher(
                state.copy(
                    playingTrackJson = intent.articleJson
                )
            )

            is PlayerAction.SetCurrentTrackPosition -> statePublisher(
                state.copy(
                    trackPosition = intent.position
                )
            )

            is PlayerAction.SetTrackDuration -> statePublisher(
                state.copy(
                    trackDuration = intent.duration
                )
            )


            is PlayerAction.StartTrack -> {
                // Restarts the elapsed duration at 0 but keeps the previous trackDuration and
                // trackPosition until SetTrackDuration or SetCurrentTrackPosition arrives.
                statePublisher(
                    state.copy(
                        currentState = PlaybackStatus.Playing,
                        currentDuration = 0,
                        playingTrackJson = intent.articleJson
                    )
                )
                effectPublisher(
                    PlayerEffect.StartNewTrack(
                        streamingDestination = intent.streamingDestination,
                        isDownloaded = intent.isDownloaded,
                        articleJson = intent.articleJson
                    )
                )
            }

            PlayerAction.Stop -> {
                effectPublisher(PlayerEffect.Stopped)
                // The state falls back to defaults only after the Stopped effect has gone out.
                statePublisher(MusicPlayerState())
            }

            // Rewind emits Reset only, and the state, including currentDuration, is unchanged.
            PlayerAction.Rewind -> effectPublisher(PlayerEffect.Reset)
        }
    }
}
