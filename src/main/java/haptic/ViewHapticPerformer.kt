/*
 * Plays text-handle-move haptic feedback on the given view whenever performHaptic is called.
 */
package haptic

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticPerformer(val view: View) : HapticPerformer {

    override fun performHaptic() {
        view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
    }
}
