package com.evtetra.mca

import f0.f6_2
import f0.i3_2
import f0.j3_2

internal suspend fun i3_2.expandSheet() {
    // Delegates to f6_2.b with the receiver and j3_2.Expanded.
    f6_2.b(this, j3_2.Expanded)
}
