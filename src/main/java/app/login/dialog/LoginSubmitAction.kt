/*
 * Callback that asks the view model to open the auth dialog, reading the country code and digit
 * count from the auth state when invoked, not when constructed.
 */
package app.login.dialog

import androidx.compose.runtime.State
import app.auth5.AuthAction
import app.auth5.AuthState
import `in`.AuthFlowViewModel

class LoginSubmitAction(
  private val viewModel: AuthFlowViewModel,
  private val uiState: State<AuthState>,
) : () -> kotlin.Unit {
  override operator fun invoke() {
    viewModel.dispatch(
      AuthAction.OpenAuthDialog(
        countryCode = uiState.value.countryCode,
        digitsCount = uiState.value.digitsCount
      )
    )
  }
}
