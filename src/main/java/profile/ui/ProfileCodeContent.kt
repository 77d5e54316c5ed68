/*
 * Builds a logo header whose content is the title for the current code. Its close button runs
 * RetryLoadAction for this view model, wrapped in ThrottledAction, so repeated taps go through the
 * throttling wrapper.
 */
package profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.loading.ThrottledAction
import app.ui.compose.CloseButton
import app.ui.compose.showLogoHeader

@Composable
private fun ProfileCodeContent(
    code: MutableState<String>,
    viewModel: ProfileViewModel
) {
    showLogoHeader(
        content = {
            ProfileTitle(
                code
            )
        },
        button = {
            CloseButton(
                action = ThrottledAction(
                    RetryLoadAction(viewModel)
                )
            )
        }
    )
}
