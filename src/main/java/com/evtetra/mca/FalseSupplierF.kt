/*
 * Each call creates and returns a new false mutable state.
 */
package com.evtetra.mca

import androidx.compose.runtime.mutableStateOf

internal object FalseSupplierF: Function0<Any> {
    override fun invoke(): Any = mutableStateOf(false)
}
