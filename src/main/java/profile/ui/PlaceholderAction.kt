package profile.ui

import androidx.compose.runtime.mutableStateOf
import app.game.ResultHelper

/**
 * Takes no input; every call returns a new state holder of null.
 */
val PlaceholderAction: () -> Any? = { mutableStateOf<Any?>(null) }
