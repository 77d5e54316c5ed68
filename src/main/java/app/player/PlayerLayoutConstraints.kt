package app.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object PlayerLayoutConstraints : Function1<ConstrainScope, Unit> {
    /**
     * Pins start, end and top to the parent and fixes a 30dp square.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        val iconButtonSize = 30.dp
        scope.width = androidx.constraintlayout.compose.Dimension.value(iconButtonSize)
        scope.height = androidx.constraintlayout.compose.Dimension.value(iconButtonSize)
    }
}
