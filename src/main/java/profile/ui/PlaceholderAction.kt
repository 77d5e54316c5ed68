package profile.ui

import app.game.ResultHelper

/**
 * Takes no input; every call passes null to ResultHelper.create.
 */
val PlaceholderAction: () -> Any? = { ResultHelper.create<Any?>(null) }
