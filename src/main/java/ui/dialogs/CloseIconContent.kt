/*
 * Draws the close drawable tinted in the palette's primary text colour; CodeConfirmDialog places
 * it inside its close button.
 */
package ui.dialogs

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette

@Composable
internal fun CloseIconContent() {
    Icon(
        painterResource(R.drawable.ic_close), "Close", tint = LocalColorPalette.current.textPrimary
    )
}
