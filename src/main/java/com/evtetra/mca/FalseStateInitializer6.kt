package com.evtetra.mca

import app.game.ResultHelper

/**
 * A lambda, so ResultHelper.mutableStateOf(false) runs on each invocation.
 */
val contentContentMode = { ResultHelper.mutableStateOf(false) }
