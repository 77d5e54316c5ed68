package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

// Forms under which the selection list and the close button call the shared pieces.

/** Extension form of getSelection(selectionState). */
fun MutableState<Array<Boolean>>.getSelection(): Array<Boolean> = getSelection(this)

/** A tinted icon that reacts to clicks (LabeledAction with the icon filling [modifier]). */
@Composable
fun ClickableIcon(
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    contentDescription: String? = null,
    tint: Color? = null,
    onClick: () -> Unit = {},
) = LabeledAction(
    modifier = modifier,
    painter = painter,
    iconModifier = Modifier,
    contentDescription = contentDescription,
    tint = tint,
    onClick = onClick,
)

/** An icon button: [imageVector] drawn in [iconModifier] with [tint], inside a button sized by [modifier]. */
@Composable
fun IconActionButton(
    modifier: Modifier,
    imageVector: ImageVector,
    iconModifier: Modifier,
    contentDescription: String?,
    tint: Color,
    onClick: () -> Unit,
) = IconButton(onClick = onClick, modifier = modifier) {
    Icon(imageVector = imageVector, contentDescription = contentDescription, modifier = iconModifier, tint = tint)
}
