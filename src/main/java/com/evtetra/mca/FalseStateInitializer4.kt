package com.evtetra.mca

import androidx.compose.runtime.mutableStateOf

/**
 * A lambda, so mutableStateOf(false) runs on each invocation.
 */
val modalSheetVisibility = { mutableStateOf(false) }
