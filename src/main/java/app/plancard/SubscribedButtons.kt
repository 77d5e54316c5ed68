/*
 * Offers a single button-content lambda that shows the subscribed label in button typography, with
 * the primary colour dimmed to 70% alpha.
 */
package app.plancard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.render.CompositionLocals
import es.vodafone.games.R

object SubscribedButtons {

    /**
     * Because it reads CompositionLocals, this lambda must be invoked within a composition.
     */
    val subscribedButton: @Composable RowScope.() -> Unit = {
        val subscribedLabel = stringResource (R.string.subscribed)
        Text (
            text = subscribedLabel,
            style = CompositionLocals.LocalTypography.current.button.copy (color = CompositionLocals.LocalColorPalette.current.primary.copy (alpha = 0.7f))
        )
    }

}
