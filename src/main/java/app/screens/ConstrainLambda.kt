/*
 * Places an element directly after a reference element and makes it span that reference's vertical
 * extent, with its width sized to its content.
 */
package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainLambda(
    private val constraints: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(constraints.top)
            bottom.linkTo(constraints.bottom)
            start.linkTo(constraints.end)
            width = Dimension.wrapContent
            // With top and bottom linked to the reference, fillToConstraints stretches the height
            // to match the reference exactly.
            height = Dimension.fillToConstraints
        }
    }
}
