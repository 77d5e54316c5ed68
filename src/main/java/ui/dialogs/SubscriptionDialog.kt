/*
 * Shows a confirmation dialog built on alertDialog, with a centered title, optional terms text
 * with links, a full-width confirm button and a cancel text stacked vertically. Callers act on the
 * user's choice through the two required callbacks. The dismiss-request handler passed here is
 * empty. Colors and text styles are read from the LocalColorPalette and LocalTypography
 * composition locals.
 */
package ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.ColumnScope
import app.screens.TermsAndConditionsText
import app.ui.compose.alertDialog
import app.ui.compose.Orientation
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import es.vodafone.games.R

/**
 * The default title, confirm and cancel texts come from stringResource, so they are resolved from
 * resources during composition unless the caller passes its own strings.
 */
@Composable
fun SubscriptionDialog(
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
    title: String = stringResource(R.string.subscriptionDialogTitle),
    confirmText: String = stringResource(R.string.confirm),
    links: Map<String, String>? = null,
    cancelText: String = stringResource(R.string.cancel),
    onLinkClick: ((ColumnScope) -> Unit)? = null
) {
    // Padding is 16dp on the start, top and end and 24dp at the bottom. In the cancel text,
    // clickable comes before the sizing and padding modifiers, so the 34dp minimum height and the
    // 5dp bottom padding are also part of the tap area. The confirm button has a fixed 34dp height
    // and only 1dp bottom content padding.
    alertDialog(
        modifier = Modifier.fillMaxWidth().padding(16.dp, 16.dp, 16.dp, 24.dp),
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                style = LocalTypography.current.h1.copy(color = LocalColorPalette.current.primaryText, textAlign = TextAlign.Center)
            )
        },
        text = {
            if (links != null) {
                // The text slot is left empty when links is null. onLinkClick is passed on even
                // when it is null.
                TermsAndConditionsText(onLinkClick, Modifier.fillMaxWidth(), links)
            }
        },
        dismissButton = {
            Text(
                text = cancelText,
                modifier = Modifier
                    .clickable { onCancelBtnClicked() }
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 34.dp)
                    .padding(bottom = 5.dp),
                style = LocalTypography.current.h2.copy(color = LocalColorPalette.current.primaryText, textAlign = TextAlign.Center)
            )
        },
        confirmButton = {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.buttonBackground),
                shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                contentPadding = PaddingValues(bottom = 1.dp),
                onClick = { onConfirmBtnClicked() },
            ) {
                // confirmText is uppercased at render time, so "Confirm" is shown as "CONFIRM",
                // and callers can pass it in normal case.
                Text(
                    text = confirmText.uppercase(),
                    fontSize = 16.sp,
                )
            }
        },
        onDismissRequest = {},
        buttonsOrientation = Orientation.VERTICAL,
        backgroundColor = LocalColorPalette.current.dialogBackground,
        contentColor = LocalColorPalette.current.dialogForeground,
    )
}
