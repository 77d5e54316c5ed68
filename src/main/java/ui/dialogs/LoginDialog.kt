package ui.dialogs

import actions.SetVisibleAction
import actions.ToggleSaveAction
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.alertDialog
import es.vodafone.games.R
import ui.ColumnScope

/**
 * Asks a guest to log in (AuthDialogScreen opens it when the host asks for the auth dialog): "Log
 * in" hands [onSave] ToggleSaveAction(true), "Cancel" or a dismissal SetVisibleAction(false).
 */
@Composable
fun LoginDialog(onSave: (ColumnScope) -> Unit) {
    alertDialog(
        onDismissRequest = { onSave(SetVisibleAction(false)) },
        title = { Text(stringResource(R.string.youAreNotLoggedInFav)) },
        confirmButton = { TextButton(onClick = { onSave(ToggleSaveAction(true)) }) { Text(stringResource(R.string.login)) } },
        dismissButton = { TextButton(onClick = { onSave(SetVisibleAction(false)) }) { Text(stringResource(R.string.cancel)) } }
    )
}
