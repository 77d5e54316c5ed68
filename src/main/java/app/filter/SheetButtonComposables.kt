/*
 * Groups the slots used by a sheet's action row: the save button label and the close icon.
 */
package app.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

object SheetButtonComposables {
    /**
     * Shows the saveChanges string centred, in the button typography with its colour replaced by
     * the palette's button text colour; it is meant to go inside a RowScope such as a button's
     * content.
     */
    val saveButtonSlot: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.saveChanges),
            style =
                LocalTypography.current.button.copy(
                    color = LocalColorPalette.current.buttonTextColor,
                    textAlign = TextAlign.Center,
                ),
        )
    }

    /**
     * Draws the close drawable labelled "Close", tinted with the palette's icon colour.
     */
    val closeIconSlot: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close",
            tint =
                LocalColorPalette.current.iconColor,
        )
    }
}
