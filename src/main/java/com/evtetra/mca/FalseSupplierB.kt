/*
 * Supplier that creates a fresh mutable state initialised to false.
 */
package com.evtetra.mca

import androidx.compose.runtime.mutableStateOf

internal object FalseSupplierB: Function0<Any> {
    override fun invoke(): Any = mutableStateOf(false)
}
