/*
 * Listens for presses on a pointer scope and clears the current focus as soon as each press
 * starts, before any tap is recognized.
 */
package personinfo

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class PersonInfoEffect(private val focusManager: FocusManager) {
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectTapGestures(onPress = { offset -> PersonInfoEffectHandler(focusManager)(this, offset) })
    }

    internal class PersonInfoEffectHandler(private val focusManager: FocusManager) {
        suspend operator fun invoke(pressScope: PressGestureScope, offset: Offset) {
            // Passing false means focus is not forced off a focused element that refuses to give
            // it up.
            focusManager.clearFocus(false)
        }
    }
}
