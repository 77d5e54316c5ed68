package gamedetails

import androidx.compose.runtime.Composable
import app.loading.ThrottledAction

// Error screen content with a throttled navigation action
internal class ErrorScreen(private val controller: o6.w_2) {

    @Composable
    operator fun invoke() {
        // The refresh action is wrapped in ThrottledAction before being handed on.
        androidx.compose.ui.platform.y_2.a(ThrottledAction(RefreshAction(controller)))
    }
}
