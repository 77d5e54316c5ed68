/*
 * Turns the current ProfileEffect into a navigation call or a change to the loading, error and
 * dialog states it shares with its owner. Each handle() call reads state.value once, and a null or
 * unlisted effect does nothing.
 */
package profile.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account.ResultStatus
import app.download2.navigateToGenericScreen
import app.download2.restartApp
import app.ui.support.SharedUtils
import profile.ProfileEffect
import expandabletext.StateHelper
import androidx.navigation.NavHostController

class ProfileEventHandler(
    private val state: State<ProfileEffect?>,
    private val navigator: NavHostController,
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val errorType: MutableState<ResultStatus>,
    private val errorMessage: MutableState<String?>,
    private val showErrorDialog: MutableState<Boolean>
) {
    suspend fun handle() {
        // The routes for MyAccountScreen, Help and Settings are built by appending the effect's
        // path after a slash.
        when (val res = state.value) {
            is ProfileEffect.NavigateToMyAccount -> navigator.navigate("MyAccountScreen/${res.path}")
            is ProfileEffect.NavigateBack -> navigator.popBackStack()
            is ProfileEffect.NavigateToSubscriptions -> {
                navigator.navigateToGenericScreen(res.path)
            }
            is ProfileEffect.NavigateToSignUp -> {
                // The sign-up case does not navigate here; it logs the event built from
                // fetchHome() and leaves loading switched on.
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchHome())
                StateHelper.setLoading(isLoading, true)
            }
            is ProfileEffect.NavigateToSubscribe -> {
                // The error-dialog states also carry this success result: errorType is set before
                // the dialog is shown, and loading is cleared.
                errorType.value = ResultStatus.SuccessRedeem
                showErrorDialog.value = true
                StateHelper.setLoading(isLoading, false)
            }
            is ProfileEffect.NavigateToRedeemVoucher -> {
                StateHelper.setLoading(isLoading, false)
            }

            is ProfileEffect.NavigateToHome -> {
                showErrorDialog.value = false
            }

            is ProfileEffect.NavigateToHelp -> {
                navigator.navigate("Help/${res.path}")
            }

            is ProfileEffect.NavigateToSettings -> {
                navigator.navigate("Settings/${res.path}")
            }

            is ProfileEffect.NavigateToLogin -> restartApp(context)

            is ProfileEffect.OpenRedeemVoucherError -> {
                // Unlike the subscribe case, this one also stores the effect's error text for the
                // dialog.
                errorType.value = ResultStatus.GenericERROR
                errorMessage.value = res.error
                showErrorDialog.value = true
                StateHelper.setLoading(isLoading, false)
            }

            else -> {}
        }
    }
}
