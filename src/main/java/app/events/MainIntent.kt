package app.events

import app.store.PurchaseAction

/**
 * Intents the splash screen sends to the main view model, under the store's action names.
 */
object MainIntent {
    /** The login dialog is shown: the store marks the auth dialog open, without the sign-in notice. */
    val LoginShown: PurchaseAction = PurchaseAction.OpenAuthDialog(showSignInRequiredDialog = false)
}
