/*
 * Returns a new one-element list holding an empty string on each call.
 */
package com.evtetra.mca

internal object EmptyTextSupplier : () -> List<String> {
    override fun invoke(): List<String> {
        return listOf("")
    }
}
