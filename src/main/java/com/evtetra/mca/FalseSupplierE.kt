/*
 * Supplier that gives a fresh mutable state set to false.
 */
package com.evtetra.mca

import androidx.compose.runtime.mutableStateOf

internal object FalseSupplierE: Function0<Any> {
    override fun invoke(): Any = mutableStateOf(false)
}
