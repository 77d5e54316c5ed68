/*
 * Holds two reusable composable lambdas for dialogs. One is a close icon tinted with the palette's
 * close icon colour. The other is a centred update button label in the h2 style.
 */
package ui.dialogs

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

object DialogComposables2 {

    /**
     * The lambda is created once with the object, so every caller shares it. The fixed "Close"
     * description gives the icon an accessible label.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close",
            tint = LocalColorPalette.current.closeIconColor
        )
    }

    /**
     * Declared as a RowScope extension so it fits the row-scoped content slot of a Material
     * button.
     */
    val updateLabelContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.update),
            style = LocalTypography.current.h2.copy(
                color = LocalColorPalette.current.buttonTextColor,
                textAlign = TextAlign.Center
            )
        )
    }
}
