/*
 * Builds the decoration around a text input, with innerTextField supplied by the caller. The
 * placeholder and clear icon read only textState, never the input itself. So they track the field
 * only when textState holds the field's text.
 */
package ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette

/**
 * Decoration of a text field: label, placeholder while empty, the input itself,
 * a clear icon while not empty and a divider below.
 */
@Composable
fun TextFieldContent(
    text: String,
    textStyle: TextStyle,
    placeholder: String,
    textState: MutableState<String>,
    innerTextField: @Composable () -> Unit
) {
    // All four corners are 7dp, which is the same as a uniform 7dp rounded shape.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(
                LocalColorPalette.current.textFieldBackground,
                RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp)
            )
            .fillMaxWidth()
    ) {
        // The label uses the same textStyle as the placeholder, so the two differ only in content.
        Text(text = text, style = textStyle)

        // A Box stacks its children, so the placeholder sits underneath the input at the same
        // top-left spot instead of above it.
        Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            // The placeholder is shown only while textState is empty; clearing with the icon
            // brings it back.
            if (textState.value.isEmpty()) {
                Text(text = placeholder, style = textStyle)
            }

            // The height is fixed at 24dp, matching the icon size, so the icon fills this row
            // vertically.
            Box(modifier = Modifier.height(24.dp).fillMaxWidth()) {
                innerTextField()
                if (textState.value.isNotEmpty()) {
                    // The icon is drawn after innerTextField, so it lies over the input's right
                    // end and takes taps there.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_clear_text),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(onClick = remember(textState) { { textState.value = "" } }),
                        tint = Color.Unspecified
                    )
                }
            }
        }

        // A 1dp line in the palette divider colour, with 8dp above it and 12dp before the column's
        // bottom edge.
        Divider(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 12.dp),
            color = LocalColorPalette.current.dividerColor,
            thickness = 1.dp
        )
    }
}
