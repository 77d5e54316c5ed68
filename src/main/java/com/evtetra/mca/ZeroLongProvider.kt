/*
 * Each call yields a new Compose long state starting at zero.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ZeroLongProvider : () -> MutableState<Long> {
    override fun invoke() = mutableStateOf(0L)
}
