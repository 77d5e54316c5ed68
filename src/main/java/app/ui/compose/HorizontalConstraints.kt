/*
 * Links an element's start and end edges to its parent's, centering it horizontally between them.
 */
package app.ui.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object HorizontalConstraints {
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
