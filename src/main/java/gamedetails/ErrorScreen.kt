package gamedetails

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.loading.ThrottledAction
import app.ui.retry.RetryButton

// Error screen content with a throttled navigation action
internal class ErrorScreen(private val controller: NavHostController) {

    @Composable
    operator fun invoke() {
        // The refresh action is wrapped in ThrottledAction before being handed on.
        RetryButton(ThrottledAction(RefreshAction(controller)))
    }
}
