package gamedetails

import com.google.android.exoplayer2.Player

/** The analytics label of what [player] is doing now: "Play" while it plays, else "Pause". */
fun playerState(player: Player): String = if (player.isPlaying) "Play" else "Pause"
