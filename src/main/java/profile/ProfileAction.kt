/*
 * Intents the profile screen sends to ProfileStore: reloads, error handling, logout, page openings
 * that carry a path, and voucher redemption. The screen dispatches LoadProfile and then Refresh
 * when it first appears.
 */
package profile

import app.session.InternalState

/**
 * Intents of the profile screen, handled by ProfileStore.
 */
sealed class ProfileAction {
    object Refresh : ProfileAction()
    object Retry : ProfileAction()
    object ClearError : ProfileAction()
    object OpenSignUp : ProfileAction()
    object OpenLanguages : ProfileAction()
    object LogOut : ProfileAction()
    object LoadProfile : ProfileAction()
    object LoadSubscriptions : ProfileAction()
    data class OpenSettings(val path: String) : ProfileAction()
    data class OpenHelp(val path: String) : ProfileAction()
    data class OpenMyAccount(val path: String) : ProfileAction()
    data class OpenSubscriptions(val path: String) : ProfileAction()
    data class RedeemVoucherCode(val code: String) : ProfileAction()
    data class LoadContent(val code: String) : ProfileAction()
    /**
     * Sent by observeProfiles for each session state so the store copies its profile data.
     */
    data class Invalidate(val internal: InternalState) : ProfileAction()
}
