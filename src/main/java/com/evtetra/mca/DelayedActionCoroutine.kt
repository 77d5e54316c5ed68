package com.evtetra.mca

import f0.i3_2

/**
 * Suspend wrapper; nothing happens here beyond the receiver's i() call.
 */
internal suspend fun i3_2.delayedAction() {
    i()
}
