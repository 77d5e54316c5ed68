package app.playback

import player.MusicPlayerState

/** The music player's state under the name the player's sync helpers read it by (see player.PlayerState). */
typealias CommonState = MusicPlayerState
