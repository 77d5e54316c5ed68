/*
 * Constraint block that places a view right after topAnchor's end edge and gives it the same top
 * and bottom as the anchor.
 */
package app.games.herobanner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class DividerConstrainBlock(
    private val topAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(topAnchor.top)
        bottom.linkTo(topAnchor.bottom)
        start.linkTo(topAnchor.end)
        width = Dimension.wrapContent
        // Both vertical edges link to the anchor, so fillToConstraints makes this view exactly as
        // tall as the anchor.
        height = Dimension.fillToConstraints
    }
}
