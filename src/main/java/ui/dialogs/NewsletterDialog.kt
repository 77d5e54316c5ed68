/*
 * Builds a newsletter sign-up alert dialog whose only local state is the email being typed. The
 * text field writes that state on each keystroke, and the subscribe button reads it when tapped
 * and passes the current value out. The title appears only for non-null text. The dialog stacks
 * its buttons vertically, and each button fills the width.
 */
package ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.Orientation
import app.ui.compose.alertDialog
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.support.NewsletterPolicyText
import es.vodafone.games.R
import ui.ColumnScope

/**
 * Newsletter sign-up: [text] above an email field and the newsletter policy. Subscribe hands the
 * typed email to [onAccept]; cancel, back and outside taps run [onDismiss]. [onAction] is the
 * screen's action handler, which the dialog itself does not need.
 */
@Composable
fun NewsletterDialog(
    text: String?,
    onAccept: (String) -> Unit,
    onDismiss: () -> Unit,
    onAction: ((ColumnScope) -> Unit)? = null,
) {
    // The email is remembered across recompositions while the dialog stays composed, and it starts
    // empty, so subscribe starts disabled.
    var email by remember { mutableStateOf("") }
    // The dialog has 16 dp of padding at the sides and 24 dp at the top and bottom, and it takes
    // its background and content colours from the palette's dialog entries.
    alertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        backgroundColor = LocalColorPalette.current.dialogBackground,
        contentColor = LocalColorPalette.current.dialogText,
        buttonsOrientation = Orientation.VERTICAL,
        title = {
            text?.let {
                // Null text makes this title lambda emit nothing, so no title or its 16 dp bottom
                // gap is drawn.
                Text(
                    text = it,
                    modifier = Modifier.padding(bottom = 16.dp).fillMaxWidth(),
                    style = LocalTypography.current.h1.copy(color = LocalColorPalette.current.dialogTitle, textAlign = TextAlign.Center)
                )
            }
        },
        content = {
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.email)) },
                singleLine = true
            )
            NewsletterPolicyText(Modifier.padding(top = 16.dp))
        },
        confirmButton = {
            // Enabled once something is typed; the email is sent as typed.
            TextButton(onClick = { onAccept(email) }, modifier = Modifier.fillMaxWidth(), enabled = email.isNotEmpty()) {
                // Because the button needs a non-empty email, onAccept never gets an empty string,
                // but whitespace alone still enables it.
                Text(text = stringResource(R.string.subscribe))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                // Cancel also fills the width, so both vertically stacked buttons line up.
                Text(text = stringResource(R.string.cancel))
            }
        }
    )
}
