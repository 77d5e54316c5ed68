/*
 * Each call returns a new mutable boolean state set to false.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseBoolProvider : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
