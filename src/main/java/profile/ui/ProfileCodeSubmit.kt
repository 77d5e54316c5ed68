/*
 * Callback that sends an entered voucher code to the view model as a RedeemVoucherCode dispatch.
 */
package profile.ui

import profile.ProfileAction

class ProfileCodeSubmit(
    val viewModel: ProfileViewModel
) : Function1<String, Unit> {

    override fun invoke(code: String) {
        viewModel.dispatch(ProfileAction.RedeemVoucherCode(code))
    }
}
