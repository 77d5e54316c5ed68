/*
 * Effect that reloads content for the code when visibility changes and no longer matches
 * viewModel.loadFailed.
 */
package profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import profile.ProfileAction

@Composable
internal fun ProfileSyncEffect(
    visible: Boolean,
    viewModel: ProfileViewModel,
    code: String
) {
    LaunchedEffect(visible) {
        if (visible != viewModel.loadFailed) {
            viewModel.dispatch(ProfileAction.LoadContent(code))
            // Because visible is stored here, re-entering composition with the same value skips
            // the reload.
            viewModel.loadFailed = visible
        }
    }
}
