/*
 * Holds one composable RowScope content lambda for a view-all label. Each time it is composed, it
 * reads the string resource, the h4 typography and the palette's text button color from
 * composition locals.
 */
package app.games.trailers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import es.vodafone.games.R

object ViewAllButton {

    /**
     * maxLines 1 keeps the label on a single line. h4 is copied with only its color replaced by
     * textButtonColor.
     */
    val viewAllLambda: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = stringResource(id = R.string.viewAll),
                maxLines = 1,
                style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.textButtonColor)
            )
        }
}
