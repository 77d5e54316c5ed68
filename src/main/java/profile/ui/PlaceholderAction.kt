package profile.ui

import androidx.compose.runtime.mutableStateOf
import app.game.ResultHelper

/**
 * Takes no input; every call passes null to ResultHelper.create.
 */
val PlaceholderAction: () -> Any? = { mutableStateOf<Any?>(null) }
