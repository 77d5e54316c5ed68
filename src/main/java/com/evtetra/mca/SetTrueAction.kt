/*
 * Callback that sets the given boolean state to true each time it runs.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState

class SetTrueAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
