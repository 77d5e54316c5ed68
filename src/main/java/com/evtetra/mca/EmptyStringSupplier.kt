package com.evtetra.mca

import app.game.ResultHelper

/**
 * Internal twin of EmptyStringProvider; each call returns a wrapped empty string.
 */
internal object EmptyStringSupplier : () -> Any? {
    override fun invoke(): Any {
        return ResultHelper.wrap("")
    }
}
