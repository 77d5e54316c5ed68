/*
 * Private composable that only renders ProfilePage, forwarding its navigator, modifier, message
 * and optional callback unchanged, with the modifier passed first.
 */
package profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import expandabletext.ProfilePage
import ui.ColumnScope

@Composable
private fun ProfileRetryContent(
    navigator: NavHostController,
    modifier: Modifier,
    message: String,
    onAction: ((ColumnScope) -> Unit)?
) {
    ProfilePage(modifier, navigator, message, onAction)
}
