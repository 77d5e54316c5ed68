/*
 * Shows a snackbar with the logged-in message, translated by the config derived from the
 * translations manager.
 */
package com.evtetra.mca

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import es.vodafone.games.R
import app.favorites.local.TranslationsManager

internal suspend fun handleLoginSnackbar(
    scaffoldState: ScaffoldState,
    manager: MutableState<TranslationsManager>,
    act: MainActivity
) {
    val config = MainActivity.ComposeContent.getConfigState(manager)
    val message = config.translate(act.resources.getString(R.string.youAreNowLoggedIn))
    // Suspends until the snackbar is dismissed or times out.
    scaffoldState.snackbarHostState.showSnackbar(message)
}
