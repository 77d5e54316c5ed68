/*
 * Renders the recent-search clear label as styled text; it is called like a function with the
 * enclosing button's RowScope.
 */
package app.search2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.render.CompositionLocals
import es.vodafone.games.R

object ClearButtonContent {

    @Composable operator fun invoke(receiver: RowScope) {
        // The style is the theme's h4, recoloured to the palette's primary text colour.
        Text(
            text = stringResource(R.string.searchRecentClear),
            style = CompositionLocals.LocalTypography.current.h4.copy(
                color = CompositionLocals.LocalColorPalette.current.primaryText
            )
        )
    }
}
