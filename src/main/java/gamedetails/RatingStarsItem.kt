/*
 * Draws one 24 dp star for the rating value at the given index. The star's color depends on isLeft
 * and ageThreshold, and taps report that value through onClick.
 */
package gamedetails

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose.LabeledAction
import app.ui.render.CompositionLocals
import es.vodafone.games.R

class RatingStarsItem(
    private val ratings: List<Int>,
    private val isLeft: Boolean,
    private val ageThreshold: Int?,
    private val onClick: (Int) -> Unit,
    flags: Int
) {

    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        val value = ratings[index]
        // Stars up to the current value are highlighted while the rating is editable.
        val colors = if (isLeft) {
            if (ageThreshold != null) {
                if (value <= ageThreshold) CompositionLocals.LocalColorPalette.current.highlightColor
                else CompositionLocals.LocalColorPalette.current.contentColor
            } else {
                CompositionLocals.LocalColorPalette.current.contentColor
            }
        } else {
            CompositionLocals.LocalColorPalette.current.inactiveColor
        }
        val vector = painterResource(id = R.drawable.ic_rating_star)
        // The handler is remembered under isLeft, onClick and value, so it is rebuilt only when
        // one of these changes. When isLeft is false, it does nothing.
        val onStarClick = remember(isLeft, onClick, value) {
            { if (isLeft) onClick(value) }
        }
        LabeledAction(Modifier.size(24.dp), vector, Modifier.size(24.dp),
            "Rating star", colors, onClick = onStarClick)
    }
}
