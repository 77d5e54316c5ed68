/*
 * Wraps emptyContent as a composable lambda instance under a fixed key.
 */
package app.screens

import androidx.compose.runtime.internal.composableLambdaInstance

val itemComposable = composableLambdaInstance(-1769201585, false, emptyContent)
