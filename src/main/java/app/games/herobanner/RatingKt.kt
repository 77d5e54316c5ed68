/*
 * Shows a star icon, a gap and the rating text in one row, with all three centred vertically.
 * Sizes come in as plain floats and are turned into dp. The text takes the theme's h6 style, with
 * its color, size and weight replaced by the arguments.
 */
package app.games.herobanner

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

@Composable
fun Rating(

    modifier: Modifier = Modifier,

    rating: String,

    color: Color = LocalColorPalette.current.accent,

    iconSize: Float = 14f,

    spacing: Float = 4f,

    textColor: Color = LocalColorPalette.current.content,

    fontSize: TextUnit = 12.sp,

    typographyStyle: FontWeight? = FontWeight.Medium

) {

    Row(verticalAlignment = Alignment.CenterVertically) {

        // With the defaults, the star is 14dp and tinted with the palette accent.
        Icon(

            imageVector = Icons.Filled.Star,

            contentDescription = "Rate Icon",

            modifier = Modifier.size(iconSize.dp),

            tint = color

        )

        // The default spacing of 4f gives a 4dp gap between star and text.
        Spacer(Modifier.width(spacing.dp))

        // The modifier argument applies only to this Text, not to the Row, so padding or click
        // handling passed in affects just the label.
        androidx.compose.material.Text(

            text = rating,

            modifier = modifier,

            style = LocalTypography.current.h6.copy(color = textColor, fontSize = fontSize, fontWeight = typographyStyle),

        )

    }

}
