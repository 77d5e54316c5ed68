/*
 * Holds two button-content lambdas, one for subscribing and one for the subscribed state. Both
 * take the button typography and primary colour from CompositionLocals when they compose.
 */
package app.plancard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.render.CompositionLocals
import es.vodafone.games.R

object SubscribeButtons {

    /**
     * Shows the subscribe string resource in the primary colour at full opacity.
     */
    val subscribeButton: @Composable RowScope.() -> Unit = {
        val label = stringResource (R.string.subscribe)
        Text (
            text = label,
            style = CompositionLocals.LocalTypography.current.button.copy (color = CompositionLocals.LocalColorPalette.current.primary)
        )
    }

    /**
     * Uses the same style as subscribeButton, but the primary colour is set to 70% alpha, so this
     * label looks dimmer.
     */
    val subscribedButton: @Composable RowScope.() -> Unit = {
        val subscribedLabel = stringResource (R.string.subscribed)
        Text (
            text = subscribedLabel,
            style = CompositionLocals.LocalTypography.current.button.copy (color = CompositionLocals.LocalColorPalette.current.primary.copy (alpha = 0.7f))
        )
    }

}
