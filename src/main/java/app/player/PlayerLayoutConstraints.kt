package app.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import app.markdown.ServiceUtils.drawWithOffset
import app.ui.StringKeyValueSave.alignTo

object PlayerLayoutConstraints : Function1<ConstrainScope, Unit> {
    /**
     * Pins start, end and top to the parent and fixes a 30dp square; the horizontal links use
     * drawWithOffset, the top uses alignTo.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.drawWithOffset(scope.parent.start)
        scope.end.drawWithOffset(scope.parent.end)
        scope.top.alignTo(scope.parent.top)
        val iconButtonSize = 30.dp
        scope.width = androidx.constraintlayout.compose.Dimension.value(iconButtonSize)
        scope.height = androidx.constraintlayout.compose.Dimension.value(iconButtonSize)
    }
}
