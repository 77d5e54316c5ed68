/*
 * Each invocation builds a new mutableStateOf(false) and returns it.
 */
package com.evtetra.mca

import androidx.compose.runtime.mutableStateOf

internal object FalseSupplierC: Function0<Any> {
    override fun invoke(): Any = mutableStateOf(false)
}
