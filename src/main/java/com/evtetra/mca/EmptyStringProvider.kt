package com.evtetra.mca

import app.game.ResultHelper

/**
 * Public, unlike EmptyStringSupplier, though both return the same wrapped empty string.
 */
object EmptyStringProvider : () -> Any? {
    override fun invoke(): Any {
        return ResultHelper.wrap("")
    }
}
