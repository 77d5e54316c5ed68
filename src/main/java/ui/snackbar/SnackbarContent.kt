/*
 * Lays out one snackbar as a row: the message text, then either an action text button or a close
 * icon button. Which button appears depends only on whether the snackbar data has an action label.
 * The action button's click goes through SnackbarActionCallback, which dismisses first and then
 * runs the action handler. The icon button only dismisses.
 */
package ui.snackbar

import ui.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

class SnackbarContent(
    private val data: SnackbarData,
    private val onDismiss: () -> Unit,
    private val action: ColumnScope?,
    private val onActionClick: ((ColumnScope) -> Unit)?,
) {
    @Composable
    operator fun invoke() {
        val actionLabel = data.actionLabel
        // The row's end padding is 8dp only when an action label is shown; with the close icon it
        // is 0dp.
        var paddingEnd = 8.dp
        Row(
            modifier = Modifier.padding(start = 16.dp, end = if (actionLabel != null) paddingEnd else 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the message all the width the trailing button leaves, so long
            // messages wrap rather than push the button out.
            Text(
                text = data.message,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                style = LocalTypography.current.h4.copy(LocalColorPalette.current.onSnackbar)
            )
            if (actionLabel != null) {
                TextButton(onClick = SnackbarActionCallback(onDismiss, action, onActionClick)) {
                    with(ActionLabelContent(actionLabel)) {
                        // this@TextButton passes the button content's RowScope as receiver to
                        // ActionLabelContent's RowScope.invoke.
                        this@TextButton.invoke()
                    }
                }
            } else {
                IconButton(onClick = onDismiss, content = SnackbarComposables.closeIconContent)
            }
        }
    }
}
