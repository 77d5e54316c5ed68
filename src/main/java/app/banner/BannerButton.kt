/*
 * Draws one banner button as a Material button with rounded corners. The action is resolved from
 * the ButtonOption and params while composing, and each click goes through ThrottledAction, which
 * runs the local handler and then forwards the action.
 */
package app.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.loading.ThrottledAction
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import ui.ColumnScope
import androidx.compose.material.Button as MaterialButton

/**
 * A banner's button for [button]: its text in [fontColor] on [bgColor] (a TERTIARY button is
 * outlined in [fontColor]). A click runs [onActionHandler], then sends the button's action
 * (see toAction, with [params]) to [onAction].
 */
@Composable
fun Button(
    button: ButtonOption,
    onAction: ((ColumnScope) -> Unit)?,
    params: String?,
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
    fontColor: Color = LocalColorPalette.current.buttonContent,
    bgColor: Color = Color.Transparent,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onActionHandler: (() -> Unit)? = null,
) {
    // toAction is composable, so it has to be called here in the body, not inside the click
    // lambda, which is not composable.
    val action = button.toAction(params)
    MaterialButton(
        onClick = ThrottledAction {
            // The handler runs first, so its side effect happens before the action reaches
            // onAction; a null handler or callback is skipped.
            onActionHandler?.invoke()
            onAction?.invoke(action)
        },
        modifier = modifier,
        elevation = ButtonDefaults.elevation(defaultElevation = elevation),
        shape = RoundedCornerShape(7.dp),
        border = if (button.type == ButtonType.TERTIARY) BorderStroke(1.dp, fontColor) else null,
        colors = ButtonDefaults.buttonColors(backgroundColor = bgColor),
        contentPadding = contentPadding,
    ) {
        // A button whose text is null draws with an empty body.
        button.text?.let { Text(it, style = LocalTypography.current.h4.copy(color = fontColor)) }
    }
}
