/*
 * Each call returns a new Compose state initialised to an empty string.
 */
package com.evtetra.mca

import androidx.compose.runtime.mutableStateOf

internal object EmptyStringSupplier : () -> Any? {
    override fun invoke(): Any {
        return mutableStateOf("")
    }
}
