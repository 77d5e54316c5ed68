package com.evtetra.mca

import app.game.ResultHelper

/**
 * Each call yields ResultHelper.wrap(false), typed as Any, never a bare Boolean.
 */
internal object FalseStateProvider : () -> Any? {
    override fun invoke(): Any {
        return ResultHelper.wrap(false)
    }
}
