/*
 * Shows the localized cancel label in the h4 style, recoloured to the palette's primary text
 * colour, as the content of a button row; SharedComposables wraps it as cancelButton.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

@Composable
internal fun RowScope.CancelButtonContent() {
    Text(
        text = stringResource(R.string.cancel),
        style = LocalTypography.current.h4.copy(
            color = LocalColorPalette.current.textPrimary
        )
    )
}
