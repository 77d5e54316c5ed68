/*
 * Builds a callback that dispatches ClearError, then updates accountSuccess from whether the
 * status differs from SuccessRedeem.
 */
package profile.ui

import app.account.ResultStatus
import expandabletext.updateValue
import androidx.compose.runtime.MutableState
import profile.ProfileAction

fun RedeemResultHandler(
    accountStatus: MutableState<ResultStatus>,
    accountSuccess: MutableState<Boolean>,
    controller: ProfileViewModel
): () -> Unit {

    // The status is read each time the callback runs.
    return {
        controller.dispatch(ProfileAction.ClearError)
        // Stays set unless the redeem succeeded
        accountSuccess.updateValue(accountStatus.value != ResultStatus.SuccessRedeem)
    }
}
