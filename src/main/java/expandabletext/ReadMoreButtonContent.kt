/*
 * Draws the inside of the toggle button: a label reading read-more or read-less, and a drop-down
 * icon turned upside down when expanded, both coloured with the palette's expandButtonColor. The
 * shared flag is held in a class, so ExpandableText can build an instance and call it inside the
 * TextButton's RowScope content.
 */
package expandabletext

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

class ReadMoreButtonContent(private val isExpanded: MutableState<Boolean>) {
    @Composable
    operator fun invoke(it: RowScope) {
        // Reading isExpanded.value here makes this content recompose when the toggle flips,
        // swapping both label and icon rotation.
        val buttonText = stringResource(if (isExpanded.value) R.string.readLess else R.string.readMore)
        val typography = LocalTypography.current
        Text(
            text = buttonText,
            style = typography.h4.copy(color = LocalColorPalette.current.expandButtonColor, lineHeight = 16.sp),
        )
        // Keeps an 8dp gap between label and icon; the icon has no description, so only the label
        // is announced.
        Spacer(Modifier.width(8.dp))
        // Icon
        Icon(
            painter = painterResource(id = R.drawable.ic_drop_down),
            contentDescription = null,
            modifier = Modifier.rotate(if (isExpanded.value) 180f else 0f),
            tint = LocalColorPalette.current.expandButtonColor
        )
    }
}
