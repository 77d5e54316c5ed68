/*
 * Draws a ButtonOption as a Material button, picking its border, fill and text colours from the
 * button's type and the current palette. The destination is resolved while composing, so the click
 * handler only uses a Screen that is already built. A click runs three steps in order. First it
 * logs an analytics event, but only if the tracker asks for one. Then it calls onClick, and then
 * onSelect with the destination. Text is drawn only when the option has some.
 */
package app.banner

import app.ui.z_2
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.markdown.scaledSp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.support.SharedUtils
import click.ClickAction
import navigation.Screen

@Composable
fun ButtonOption.render(
    onSelect: ((Screen) -> Unit)?,
    route: String?,
    borderWidth: Dp = 1.dp,
    borderColor: Color = LocalColorPalette.current.buttonContent,
    contentPadding: PaddingValues = PaddingValues(bottom = 1.dp),
    modifier: Modifier = Modifier.fillMaxWidth().height(38.dp),
    defaultBackgroundColor: Color = LocalColorPalette.current.primaryButtonBackground,
    onClick: (() -> Unit)? = null,
) {
    val shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp)
    // Example: a TERTIARY button with the default borderColor uses the palette's buttonContent for
    // both its border and its text, over a buttonSurface fill.
    val strokeColor = when (type) {
        ButtonType.SECONDARY -> LocalColorPalette.current.secondaryButtonContent
        ButtonType.PRIMARY -> LocalColorPalette.current.buttonSurface
        ButtonType.TERTIARY -> borderColor
    }
    
    // Only PRIMARY uses the caller's defaultBackgroundColor. SECONDARY and TERTIARY share
    // buttonSurface and differ only in border and text colour.
    val backgroundColor = when (type) {
        ButtonType.SECONDARY, ButtonType.TERTIARY -> LocalColorPalette.current.buttonSurface
        ButtonType.PRIMARY -> defaultBackgroundColor
    }
    
    // Passing a borderColor changes the text of PRIMARY but not its stroke, because the stroke of
    // PRIMARY always comes from the palette.
    val contentColor = when (type) {
        ButtonType.SECONDARY -> LocalColorPalette.current.secondaryButtonContent
        ButtonType.PRIMARY, ButtonType.TERTIARY -> borderColor
    }
    
    // resolveDestination reads a composition local, so it must run here during composition and not
    // inside the click lambda.
    val destination: Screen = resolveDestination(route)
    
    val onClickAction: () -> Unit = {
        if (clickTracker?.shouldTrack() == true) {
            // Tracker fields that are missing are sent as empty strings, so the event is still
            // logged.
            SharedUtils.logAnalyticsEvent(
                SharedUtils.getPublicationsProvider()
                    .buttonClicked(
                        clickTracker.clickLocation.orEmpty(),
                        clickTracker.ctaText.orEmpty(),
                        clickTracker.analyticName.orEmpty()
                    )
            )
        }
        onClick?.invoke()
        onSelect?.invoke(destination)
    }
    
    Button(
        onClick = ClickAction(onClickAction),
        modifier = modifier,
        shape = shape,
        border = BorderStroke(
            width = borderWidth,
            color = strokeColor
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
        ),
        elevation = null,
        contentPadding = contentPadding,
        content = {
            text?.let {
                // scaledSp(11) overrides the font size that comes with h4.
                Text(
                    text = it,
                    style = LocalTypography.current.h4.copy(
                        color = contentColor,
                        fontSize = scaledSp(11),
                        fontWeight = z_2.z,
                    )
                )
            }
        }
    )
}
