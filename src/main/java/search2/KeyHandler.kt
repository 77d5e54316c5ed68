package search2

import androidx.compose.ui.platform.g2_2
import i1.a_2
import i1.b_2
import i1.c_2

class KeyHandler(
    private val focusManager: g2_2?,
    private val action: () -> Unit
) : (b_2) -> Boolean {

    override fun invoke(keyEvent: b_2): Boolean {
        // focusManager.a() runs before action, and both run only when this key check matches.
        if (a_2.a(c_2.i(keyEvent.a), a_2.h)) {
            focusManager?.a()
            action()
        }
        // The event is never marked as consumed.
        return false
    }
}
