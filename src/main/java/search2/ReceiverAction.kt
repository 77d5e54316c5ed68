package search2

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.text.KeyboardActionScope

class ReceiverAction(
    private val focusManager: SoftwareKeyboardController?,
    private val onAction: () -> Unit
) : (KeyboardActionScope) -> Unit {

    override fun invoke(receiver: KeyboardActionScope) {
        // onAction runs before focusManager.hide(), the reverse of KeyHandler, and the receiver is
        // unused.
        onAction()
        focusManager?.hide()
    }
}
