/*
 * Builds a dialog window whose Surface supplies shape, colors and a 1.dp border around a padded
 * Column. The Column stacks the optional icon, title, text and content slots, then a button area,
 * then an optional footer. buttonsOrientation picks the button area: HORIZONTAL puts confirm and
 * dismiss in one full-width row through twoSlotContent, and any other value stacks them through
 * threeSlotContent with the same spacing that pads the Column.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.components.ButtonsOrientation

/**
 * modifier styles the inner Column and surfaceModifier styles the Surface. spacing is in dp and
 * serves both as the Column's padding and as the gap between stacked buttons.
 */
@Composable
fun alertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    surfaceModifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    content: @Composable (() -> Unit)? = null,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit)? = null,
    neutralButton: @Composable (() -> Unit)? = null,
    buttonsOrientation: ButtonsOrientation = ButtonsOrientation.HORIZONTAL,
    shape: Shape = MaterialTheme.shapes.medium,
    spacing: Int = 24,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    borderColor: Color = Color.Transparent,
    verticalArrangement: Arrangement.Vertical = Arrangement.SpaceEvenly,
    footer: @Composable (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties()
) {
    // Back presses and outside taps are handled according to properties, and they call
    // onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        // The 1.dp border is always drawn; with the default transparent borderColor it does not
        // show.
        Surface(
            modifier = surfaceModifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor,
            border = BorderStroke(1.dp, borderColor)
        ) {
            // The padding is appended after the caller's modifier, so anything in modifier sits
            // outside the inset. The default spacing of 24 gives a 24.dp inset on every side.
            Column(modifier = modifier.padding(spacing.dp), verticalArrangement = verticalArrangement) {
                // Null slots emit nothing, so verticalArrangement only distributes the slots that
                // are present.
                icon?.invoke()
                title?.invoke()
                text?.invoke()
                content?.invoke()
                // Buttons share one row when horizontal, otherwise they are stacked
                if (buttonsOrientation == ButtonsOrientation.HORIZONTAL) {
                    // neutralButton is not passed here, so it only appears in the stacked layout.
                    twoSlotContent(confirmButton, dismissButton)
                } else {
                    threeSlotContent(confirmButton, dismissButton, neutralButton, spacing)
                }
                footer?.invoke()
            }
        }
    }
}

@Composable
fun twoSlotContent(firstSlot: @Composable () -> Unit, secondSlot: @Composable (() -> Unit)?) {
    // The 8.dp padding surrounds the row, and the slots sit start to end with no arrangement, so
    // the first slot comes first.
    Box(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            firstSlot()
            secondSlot?.invoke()
        }
    }
}

@Composable
fun threeSlotContent(firstSlot: @Composable () -> Unit, secondSlot: @Composable (() -> Unit)?, thirdSlot: @Composable (() -> Unit)?, spacing: Int) {
    // Each present button is separated by spacing dp, for example 24.dp between confirm and
    // dismiss.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(spacing.dp)) {
        firstSlot()
        // The stacked order is first, then third, then second, so in the dialog the neutral button
        // sits between confirm and dismiss.
        if (thirdSlot != null) {
            thirdSlot()
        }
        secondSlot?.invoke()
    }
}
