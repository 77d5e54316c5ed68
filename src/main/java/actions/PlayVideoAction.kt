package actions

import ui.ColumnScope

/**
 * Asks to store the video autoplay setting given by value.
 */
class PlayVideoAction(val value: String): ColumnScope
