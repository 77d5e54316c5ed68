/*
 * Each call returns a new Compose state initialised to an empty string.
 */
package com.evtetra.mca

import androidx.compose.runtime.mutableStateOf

object EmptyStringProvider : () -> Any? {
    override fun invoke(): Any {
        return mutableStateOf("")
    }
}
