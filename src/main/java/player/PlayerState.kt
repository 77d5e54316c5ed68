package player

/** The music player's state under the name the player screens use (the state PlayerStore keeps). */
typealias PlayerState = MusicPlayerState
