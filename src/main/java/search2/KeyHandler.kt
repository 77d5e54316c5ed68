package search2

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class KeyHandler(
    private val focusManager: SoftwareKeyboardController?,
    private val action: () -> Unit
) : (KeyEvent) -> Boolean {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        // focusManager.hide() runs before action, and both run only when this key check matches.
        if (keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyUp) {
            focusManager?.hide()
            action()
        }
        // The event is never marked as consumed.
        return false
    }
}
