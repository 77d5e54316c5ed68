package search2

import androidx.compose.ui.platform.g2_2
import d0.s0_2

class ReceiverAction(
    private val focusManager: g2_2?,
    private val onAction: () -> Unit
) : (s0_2) -> Unit {

    override fun invoke(receiver: s0_2) {
        // onAction runs before focusManager.a(), the reverse of KeyHandler, and the receiver is
        // unused.
        onAction()
        focusManager?.a()
    }
}
