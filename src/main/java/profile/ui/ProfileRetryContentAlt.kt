/*
 * Private composable with the same body as ProfileRetryContent: it renders ProfilePage from the
 * given modifier, navigator, message and optional callback.
 */
package profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import expandabletext.ProfilePage
import ui.ColumnScope

@Composable
private fun ProfileRetryContentAlt(
    navigator: NavHostController,
    modifier: Modifier,
    message: String,
    onAction: ((ColumnScope) -> Unit)?
) {
    ProfilePage(modifier, navigator, message, onAction)
}
