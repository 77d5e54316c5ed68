package com.evtetra.mca

import f0.i3_2

/**
 * Thin suspend wrapper; all behaviour comes from the receiver's i() call.
 */
internal suspend fun i3_2.hideSheet() {
    i()
}
