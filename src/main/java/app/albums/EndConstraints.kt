/*
 * Constraint block that places an element gap dp after startAnchor's end. It sits in the vertical
 * band from the parent's top to 4 dp above endAnchor's top.
 */
package app.albums

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// (ConstrainScope) -> Unit
class EndConstraints(
    private val startAnchor: ConstrainedLayoutReference,
    private val gap: Float,
    private val endAnchor: ConstrainedLayoutReference): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startAnchor.end, margin = gap.dp)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(endAnchor.top, margin = 4.dp)
        // With wrap-content height, the element is centred in that band rather than stretched to
        // fill it.
        scope.height = Dimension.wrapContent
    }
}
