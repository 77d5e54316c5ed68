package app.screens

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds iconContent as an untracked composable lambda under a fixed key.
 */
val iconComposable = composableLambdaInstance(2096002833, false, iconContent)
