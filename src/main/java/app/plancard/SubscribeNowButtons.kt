/*
 * Provides button-content lambdas for the subscribe-now action and for a subscribed label. Each
 * reads typography and colour from CompositionLocals, so it must be called inside a composition
 * that provides them.
 */
package app.plancard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.render.CompositionLocals
import es.vodafone.games.R

object SubscribeNowButtons {

    /**
     * Shows the subscribeNow string resource in the primary colour at full opacity.
     */
    val subscribeNowButton: @Composable RowScope.() -> Unit = {
        val label = stringResource (R.string.subscribeNow)
        Text (
            text = label,
            style = CompositionLocals.LocalTypography.current.button.copy (color = CompositionLocals.LocalColorPalette.current.primary)
        )
    }

    /**
     * Only renders text: the dimmed look comes from 70% alpha on the primary colour, and no
     * enabled flag is set here.
     */
    val disabledSubscribedButton: @Composable RowScope.() -> Unit = {
        val subscribedLabel = stringResource (R.string.subscribed)
        Text (
            text = subscribedLabel,
            style = CompositionLocals.LocalTypography.current.button.copy (color = CompositionLocals.LocalColorPalette.current.primary.copy (alpha = 0.7f))
        )
    }

}
