/*
 * Sets the given boolean state to false each time it is invoked.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState

internal class ResetFlagAction(
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flagState.value = false
    }
}
