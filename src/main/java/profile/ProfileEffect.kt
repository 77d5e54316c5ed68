/*
 * One-off results ProfileStore sends to the profile screen. ProfileScreen collects them and hands
 * each to ProfileEventHandler. For NavigateToLanguages it first loads and shows the activity's
 * bottom sheet. The Settings, Help, MyAccount and Subscriptions targets carry a page path.
 */
package profile

/**
 * One-off results of ProfileStore for the screen: navigation and dialogs.
 */
sealed class ProfileEffect {
    object ShowRetryError : ProfileEffect()
    object NavigateToLogin : ProfileEffect()
    object NavigateToHome : ProfileEffect()
    object NavigateBack : ProfileEffect()
    object NavigateToSignUp : ProfileEffect()
    object NavigateToLanguages : ProfileEffect()
    object NavigateToSubscribe : ProfileEffect()
    object NavigateToRedeemVoucher : ProfileEffect()
    data class NavigateToSettings(val path: String) : ProfileEffect()
    data class NavigateToHelp(val path: String) : ProfileEffect()
    data class NavigateToMyAccount(val path: String) : ProfileEffect()
    data class NavigateToSubscriptions(val path: String) : ProfileEffect()
    data class OpenRedeemVoucherError(val error: String?) : ProfileEffect()
}
