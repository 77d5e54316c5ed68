/*
 * Retry callback: runs the caller's onRetry first, logs an analytics event built from the
 * provider's recommendations, then requests an OTP for the current msisdn, or an empty string when
 * it is null.
 */
package app.login.dialog

import androidx.compose.runtime.State
import app.auth5.AuthAction
import app.auth5.AuthState
import `in`.AuthFlowViewModel
import app.ui.support.SharedUtils

class RetryAction(
  private val onRetry: () -> kotlin.Unit,
  private val viewModel: AuthFlowViewModel,
  private val uiState: State<AuthState>,
) : () -> kotlin.Unit {
  override operator fun invoke() {
    onRetry()
    SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchRecommendations())
    viewModel.dispatch(
      AuthAction.RequestOtpForNumber(
        msisdn = uiState.value.msisdn.orEmpty()
      )
    )
  }
}
