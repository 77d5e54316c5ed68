/*
 * Themed Material button whose content is MoreButtonContent, showing the text and
 * TextButtonDefaults.icon, with 7dp rounded corners and the palette's buttonColor as background.
 */
package app.ui.artist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.MoreButtonContent
import app.ui.render.CompositionLocals.LocalColorPalette

/**
 * The default modifier fixes the height at 36dp, but a caller-supplied modifier replaces it
 * entirely, so the height must then be set again. Padding defaults to 16dp horizontally and none
 * vertically.
 */
@Composable
fun TextButton(
    modifier: Modifier = Modifier.height(36.dp),
   text: String,
    padding: PaddingValues = PaddingValues(start = 16.dp, end = 16.dp),
    onClick: ()-> Unit
){

        Button(
            onClick,
            modifier = modifier,
            shape = RoundedCornerShape(7.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.buttonColor),
            contentPadding = padding,

        ) {

            MoreButtonContent(text, icon = TextButtonDefaults.icon)

        }
}
