/*
 * Submits the typed code: it logs an analytics event built from the provider's settings, then
 * dispatches VerifyOtp with the input's current text and the state's msisdn, or an empty string
 * when it is null, both read at invocation time.
 */
package app.login.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.auth5.AuthAction
import app.auth5.AuthState
import `in`.AuthFlowViewModel
import app.ui.support.SharedUtils

class SendCredentialsAction(
  private val viewModel: AuthFlowViewModel,
  private val input: MutableState<String>,
  private val uiState: State<AuthState>,
) : () -> kotlin.Unit {
  override operator fun invoke() {
    SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchSettings())
    viewModel.dispatch(
      AuthAction.VerifyOtp(
        otp = input.value,
        msisdn = uiState.value.msisdn.orEmpty()
      )
    )
  }
}
