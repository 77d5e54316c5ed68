/*
 * Shows the message's text in a snackbar with no action label.
 */
package com.evtetra.mca

import actions.SearchTextAction
import androidx.compose.material.ScaffoldState
import ui.ColumnScope as UiMessage

internal suspend fun showSnackbarCoroutine(
    snackbarHostState: ScaffoldState,
    it: UiMessage,
) {
    // Only SearchTextAction messages pass this cast.
    val message = (it as SearchTextAction).text
    snackbarHostState.snackbarHostState.showSnackbar(
        message = message,
    )
}
