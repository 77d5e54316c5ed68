/*
 * Shows an update prompt as an alert dialog built from a VersionUpdate. When forceUpdate is true,
 * the title and description switch to the forced variants and the close icon is left out, so the
 * confirm button is the only control. Any other value, including null, gives the optional variants
 * plus a close icon that calls onCancelBtnClicked. Dismiss requests go to
 * UpdateDialogDismissAction, whose invoke is empty. Closing the dialog therefore depends on how
 * the caller handles the two callbacks.
 */
package ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.download.VersionUpdate
import app.ui.components.ButtonsOrientation
import app.ui.compose.alertDialog
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalColorPalette

/**
 * The function holds no visibility state of its own; after either callback fires, the dialog stays
 * shown until the caller stops composing it.
 */
@Composable
fun ShowUpdateDialog(
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
    versionUpdate: VersionUpdate,
) {
    // forceUpdate is nullable, and comparing it with true treats null like false, so a missing
    // flag selects the optional-update wording.
    val title =
        if (versionUpdate.forceUpdate == true) {
            stringResource(es.vodafone.games.R.string.forceUpdateTitle)
        } else {
            stringResource(es.vodafone.games.R.string.updateTitle)
        }
    // Declared var so the placeholder replacement below can overwrite it.
    var description =
        if (versionUpdate.forceUpdate == true) {
            stringResource(es.vodafone.games.R.string.forceUpdateDescription)
        } else {
            stringResource(es.vodafone.games.R.string.updateDescription)
        }
    // Every occurrence of the literal token version_nmbr is replaced, and a null versionName
    // becomes an empty string; for example, "Get version_nmbr now" with "2.1" becomes "Get 2.1
    // now".
    description = description.replace("version_nmbr", versionUpdate.versionName.orEmpty())

    // Only a confirm button is passed, stacked vertically, so the close icon in the title is the
    // sole cancel path.
    alertDialog(
        modifier =
            Modifier
                .fillMaxWidth(1f)
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        backgroundColor = LocalColorPalette.current.dialogBackground,
        contentColor = LocalColorPalette.current.dialogContent,
        buttonsOrientation = ButtonsOrientation.VERTICAL,
        title = {
            Column(
                Modifier
                    .fillMaxWidth(1f),
            ) {
                // A forced update offers no way to close the dialog.
                if (versionUpdate.forceUpdate != true) {
                    // Aligned to the end edge of the outer column, so the close icon sits above
                    // the centered logo and title rather than beside them.
                    IconButton(
                        modifier =
                            Modifier
                                .align(Alignment.End)
                                .size(30.dp),
                        onClick = {
                            onCancelBtnClicked()
                        },
                    ) {
                        // A null content description gives the icon no accessibility label of its
                        // own.
                        Icon(Icons.Default.Close, null)
                    }
                }
                // This inner column centers the logo and title, while the outer column lets the
                // close icon align to the end.
                Column(
                    Modifier
                        .fillMaxWidth(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The 14dp bottom padding follows the size modifiers, so it is taken from
                    // inside the 40 by 40dp square, leaving 26dp of height for the logo itself.
                    Image(
                        painter = painterResource(es.vodafone.games.R.drawable.ic_splash_logo),
                        contentDescription = "Logo icon",
                        modifier =
                            Modifier
                                .height(40.dp)
                                .aspectRatio(1f)
                                .padding(bottom = 14.dp),
                    )

                    Text(
                        modifier =
                            Modifier
                                .fillMaxWidth(1f)
                                .padding(bottom = 14.dp),
                        text = title,
                        style =
                            LocalTypography.current.h3.copy(
                                color = LocalColorPalette.current.dialogTitle,
                                textAlign = TextAlign.Center,
                            ),
                    )
                }
            }
        },
        onDismissRequest = { UpdateDialogDismissAction() },
        text = {
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        .padding(bottom = 24.dp),
                text = description,
                style =
                    LocalTypography.current.h4.copy(
                        color = LocalColorPalette.current.dialogText,
                        textAlign = TextAlign.Center,
                    ),
            )
        },
        confirmButton = {
            Button(
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        .height(34.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.buttonBackground),
                shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                contentPadding = PaddingValues(bottom = 1.dp),
                onClick = {
                    onConfirmBtnClicked()
                },
            ) {
                // The confirm label reuses the title, so it also switches between the forced and
                // optional wording.
                Text(title)
            }
        },
    )
}
