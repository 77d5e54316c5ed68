/*
 * Returns a newly created Compose state whose value starts false.
 */
package com.evtetra.mca

import androidx.compose.runtime.mutableStateOf

internal object FalseSupplierD: Function0<Any> {
    override fun invoke(): Any = mutableStateOf(false)
}
