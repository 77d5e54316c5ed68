/*
 * Semantics block, usable as a lambda, that sets the ConstraintLayout Measurer as the receiver's
 * designInfoProvider, exposing its design info through semantics.
 */
package app.ui.artist

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class TestTagSemantics(private val tag: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = tag

    }
}
