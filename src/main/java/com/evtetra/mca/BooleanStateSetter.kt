/*
 * Casts a callback's untyped argument to Boolean and stores it in the held Compose state.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState

class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : Function1<Any, Unit> {
    override fun invoke(newValue: Any) {
        val value = newValue as Boolean

        state.value = value
    }
}
