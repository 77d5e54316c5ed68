/*
 * Shows a snackbar with a translated not-logged-in message and a translated login action label.
 * While it is on screen, the dialog state holds a ToggleSaveAction. showSnackbar suspends until
 * the snackbar is dismissed or its action is tapped.
 */
package com.evtetra.mca

import actions.ToggleSaveAction
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.MutableState
import app.favorites.local.TranslationsManager
import es.vodafone.games.R
import ui.ColumnScope as UiMessage

internal suspend fun loginPromptCoroutine(
    activity: MainActivity,
    scaffoldState: ScaffoldState,
    translations: MutableState<TranslationsManager>,
    dialogState: MutableState<UiMessage?>,
) {


    val snackbarMessage =
        translations.getConfigState().translate(activity.resources.getString(R.string.youAreNotLoggedInFav))
    val negativeButton =
        translations.getConfigState().translate(
            activity.resources.getString(
                R.string.login
            )
        )

    dialogState.value = ToggleSaveAction(
        true
    )

    scaffoldState.snackbarHostState.showSnackbar(
            message = snackbarMessage,
            actionLabel = negativeButton
    ).also {
        // Both outcomes only clear the dialog state, and tapping login starts nothing in this
        // code.
        when (it) {
            SnackbarResult.ActionPerformed, SnackbarResult.Dismissed -> {

                dialogState.value = null
            }
        }
    }
}
