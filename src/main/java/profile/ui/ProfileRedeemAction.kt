/*
 * Invoking clears the view-model error, then sets isError to false when the redeem status is
 * SuccessRedeem and to true for any other status.
 */
package profile.ui

import androidx.compose.runtime.MutableState
import app.account.ResultStatus
import profile.ProfileAction

private class ProfileRedeemAction(
    val viewModel: ProfileViewModel,
    val redeemState: MutableState<ResultStatus>,
    val isError: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        viewModel.dispatch(ProfileAction.ClearError)
        isError.value = redeemState.value != ResultStatus.SuccessRedeem
    }
}
