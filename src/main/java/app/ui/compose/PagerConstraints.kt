/*
 * Constrains an element across the full width of its parent and vertically to the top and bottom
 * of the given anchor, so it sits centered over that anchor.
 */
package app.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class PagerConstraints(
    private val anchorRef: ConstrainedLayoutReference
) {
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(anchorRef.top)
        scope.bottom.linkTo(anchorRef.bottom)
    }
}
