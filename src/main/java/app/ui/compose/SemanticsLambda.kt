package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsLambda(private val semanticsState: Measurer) {
    /**
     * Applies the held state to each semantics receiver passed in.
     */
    fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = semanticsState
    }
}
