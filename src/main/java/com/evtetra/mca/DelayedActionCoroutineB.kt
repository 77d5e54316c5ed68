package com.evtetra.mca

import f0.i3_2

/**
 * Suspend wrapper; only the receiver's i() call is made here.
 */
internal suspend fun i3_2.delayedActionB() {
    i()
}
