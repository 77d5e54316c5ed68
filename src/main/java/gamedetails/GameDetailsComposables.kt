/*
 * Holds reusable composable lambdas for the game details screen: a title whose words are
 * capitalized, and two RowScope contents, the slot type Compose buttons take. Each reads
 * typography and colours from composition locals when it composes, so it follows whatever theme is
 * provided above it.
 */
package gamedetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.download2.capitalizeWords
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.compose.AppText
import es.vodafone.games.R

object GameDetailsComposables {
    val titleContent: @Composable () -> Unit = {
        AppText(
            text = capitalizeWords(stringResource(id = R.string.gameDetailsTitle)),
            style = LocalTypography.current.h2,
        )
    }

    val rateButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.rateThisGame),
            style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.outlinedButtonTextColor)
        )
    }

    /**
     * maxLines = 1 keeps this label on a single line.
     */
    val viewAllContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.viewAll),
            maxLines = 1,
            style = LocalTypography.current.h2.copy(
                color = LocalColorPalette.current.textButtonTextColor
            )
        )
    }
}
