/*
 * Shows a full-screen, scrim-backed alert dialog for privacy settings and reports outcomes through
 * the optional onResult callback. Dismissing the dialog sends SetVisibleAction(false), the accept
 * button runs DismissSettingsAction, and the deny button runs DenySettingsAction. Each click
 * handler is wrapped in ThrottledAction and remembered against onResult, so a new handler is built
 * only when the callback changes.
 */
package ui.dialogs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import actions.SetVisibleAction
import ui.ColumnScope
import app.download2.isInstalledFromStore
import app.ui.compose.alertDialog
import app.ui.compose.Orientation
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.loading.ThrottledAction
import es.vodafone.games.R

/**
 * Privacy settings dialog with an accept-all button and a deny button.
 */
@Composable
fun showPrivacySettings(
    onResult: ((ColumnScope) -> Unit)? = null
) {
    // stringResource resolves these during composition, so a configuration change that recomposes
    // this function picks up new values, for example another language.
    val title = stringResource(R.string.privacySettingsTitle)
    val message = stringResource(R.string.privacySettingsDescription)
    val acceptAllText = stringResource(R.string.privacySettingsAcceptAll)
    val denyText = stringResource(R.string.privacySettingsDeny)
    // Holds whatever isInstalledFromStore returns for the current context; it is not a
    // layout-direction check, and only the dismissButton slot reads it.
    val isRtl = isInstalledFromStore(LocalContext.current)

    // The Box covers the whole screen with the palette's scrim color, so the content behind the
    // dialog is dimmed.
    Box(modifier = Modifier.fillMaxSize().background(LocalColorPalette.current.scrim)) {
        // This state is remembered outside the text slot and drives the description's
        // verticalScroll. For example, an 800 dp tall screen caps the description at 480 dp before
        // it starts to scroll.
        val scrollState = rememberScrollState()
        // usePlatformDefaultWidth = false lets the dialog span the full width minus 16 dp on each
        // side. The buttons stack vertically, and the border shares the background color, so it
        // does not stand out.
        alertDialog(
            modifier = Modifier.fillMaxWidth().padding(16.dp, 24.dp, 16.dp, 24.dp),
            surfaceModifier = Modifier.fillMaxSize(),
            backgroundColor = LocalColorPalette.current.dialogBackground,
            properties = DialogProperties(usePlatformDefaultWidth = false),
            verticalArrangement = Arrangement.Center,
            borderColor = LocalColorPalette.current.dialogBackground,
            buttonsOrientation = Orientation.VERTICAL,
            onDismissRequest = remember(onResult) {
                { onResult?.invoke(SetVisibleAction(false)) }
            },
            title = {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 18.dp),
                    style = LocalTypography.current.body1.copy(
                        color = LocalColorPalette.current.textPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
            },
            text = {
                // The description scrolls once it exceeds 60% of the screen height.
                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth()
                        .heightIn(0.dp, (LocalConfiguration.current.screenHeightDp * 0.6).dp)
                        .verticalScroll(scrollState)
                        .padding(top = 16.dp, bottom = 24.dp),
                    style = LocalTypography.current.subtitle2.copy(
                        color = LocalColorPalette.current.textSecondary,
                        textAlign = TextAlign.Start
                    )
                )
            },
            confirmButton = {
                Button(
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp).height(36.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.buttonPrimary),
                    shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                    contentPadding = PaddingValues(bottom = 1.dp),
                    onClick = ThrottledAction(remember(onResult) { DismissSettingsAction(onResult) })
                ) {
                    // The label takes its color from the content color that buttonColors derives.
                    // The 1 dp bottom padding is the only inset inside the 36 dp height.
                    Text(text = acceptAllText)
                }
            },
            dismissButton = {
                // The deny button is left out when the check on the context is true.
                if (!isRtl) {
                    // The deny button has a 1 dp textPrimary border over a buttonSecondary fill
                    // and no content padding. Like the accept button, its click runs a throttled
                    // handler that is remembered per onResult.
                    OutlinedButton(
                        modifier = Modifier.fillMaxWidth().height(36.dp),
                        shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                        border = BorderStroke(1.dp, LocalColorPalette.current.textPrimary),
                        contentPadding = PaddingValues(0.dp),
                        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = LocalColorPalette.current.buttonSecondary),
                        onClick = ThrottledAction(remember(onResult) { DenySettingsAction(onResult) })
                    ) {
                        // Like the accept label, this label has no style of its own, so its color
                        // comes from outlinedButtonColors.
                        Text(text = denyText)
                    }
                }
            },
            shape = RoundedCornerShape(16.dp)
        )
    }
}
