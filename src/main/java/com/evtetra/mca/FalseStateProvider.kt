package com.evtetra.mca

import androidx.compose.runtime.mutableStateOf

/**
 * Each call yields mutableStateOf(false), typed as Any, never a bare Boolean.
 */
internal object FalseStateProvider : () -> Any? {
    override fun invoke(): Any {
        return mutableStateOf(false)
    }
}
