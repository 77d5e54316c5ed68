package search2

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ui.retry.RetryButton
import java.io.Serializable

/**
 * The nested search graph's "ErrorScreen": the no-internet screen, whose retry pops it and runs
 * the saved [params] action (see RetryAction).
 */
@Composable
fun SearchNavigationEffect(navController: NavHostController, params: Serializable?) {
    RetryButton(RetryAction(navController, params))
}
