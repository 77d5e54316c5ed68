/*
 * Builds a logout confirmation dialog on top of alertDialog, with the title, an optional body and
 * two stacked full-width buttons. Each slot is a composable lambda that reads colors and text
 * styles from the composition locals. Confirm and cancel clicks go straight to the caller's
 * callbacks, and the dialog keeps no state of its own. The default strings are resolved from
 * resources only when the caller leaves those parameters out.
 */
package ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.screens.TermsAndConditionsText
import app.ui.compose.Orientation
import app.ui.compose.alertDialog
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import es.vodafone.games.R
import ui.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentHeight

/**
 * Logout confirmation dialog with vertically stacked buttons.
 * When [links] is given, a terms text with clickable links is shown as the dialog body.
 */
@Composable
fun showLogoutDialog(
    title: String = stringResource(id = R.string.logoutPopupTitle),
    confirmLabel: String = stringResource(id = R.string.confirm),
    cancelLabel: String = stringResource(id = R.string.cancel),
    links: Map<String, String>? = null,
    dialogProperties: DialogProperties = DialogProperties(),
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
    onLinkClick: ((ColumnScope) -> Unit)? = null
) {
    // Dismissing from outside the buttons calls the same callback as the cancel button, so the
    // caller handles both through one path. The vertical orientation places the dismiss button
    // below the confirm button.
    alertDialog(
        onDismissRequest = { onCancelBtnClicked() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        backgroundColor = LocalColorPalette.current.dialogBackground,
        contentColor = LocalColorPalette.current.dialogText,
        buttonsOrientation = Orientation.VERTICAL,
        properties = dialogProperties,
        title = {
            Text(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .fillMaxWidth(),
                text = title,
                style = LocalTypography.current.h1.copy(
                    color = LocalColorPalette.current.dialogTitle,
                    textAlign = TextAlign.Center,
                )
            )
        },
        text = {
            links?.let {
                // The body is rendered only when links is non-null; null leaves the text slot
                // empty, while an empty map still composes the terms text. onLinkClick is passed
                // through even when it is null.
                TermsAndConditionsText(
                    onAction = onLinkClick,
                    modifier = Modifier.fillMaxWidth(),
                    linkParams = it
                )
            }
        },
        confirmButton = {
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 32.dp)
                    .background(
                        LocalColorPalette.current.buttonBackground,
                        RoundedCornerShape(2.dp, 2.dp, 2.dp, 2.dp)
                    )
                ,contentPadding = PaddingValues(bottom = 1.dp)
                ,onClick = onConfirmBtnClicked
            ) {
                // Only this button gets the filled buttonBackground with 2dp corners, which sets
                // it apart from cancel. The 1dp bottom content padding replaces the button's
                // default padding.
                Text(text = confirmLabel)
            }
        },
        dismissButton = {
            TextButton(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 34.dp)
                ,contentPadding = PaddingValues(bottom = 1.dp)
                ,onClick = onCancelBtnClicked
            ) {
                // The 8dp top padding is applied outside the 34dp minimum height, so this button
                // takes at least 42dp. It has no background, unlike the confirm button.
                Text(text = cancelLabel)
            }
        }
    )
}
