/*
 * Shows a centred message asking the user to go to the web, in the secondary text colour, but only
 * when isInstalledFromStore returns true for the current context. In every other case the
 * composable emits nothing, so callers can place it unconditionally.
 */
package account.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.download2.isInstalledFromStore
import app.ui.render.CompositionLocals
import es.vodafone.games.R

@Composable
fun webFallbackCard() {
    val context = LocalContext.current
    if (isInstalledFromStore(context)) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                stringResource(R.string.pleaseGoToWeb),
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
                style = CompositionLocals.LocalTypography.current.h2.copy(
                    color = CompositionLocals.LocalColorPalette.current.secondaryText
                )
            )
        }
    }
}
