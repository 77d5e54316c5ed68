/*
 * Handles a profile-load failure by passing it to the shared permission handler with the session;
 * other errors, reported through onOtherError, show a toast with no message.
 */
package app.auth5

import presentation.BaseStore

class FetchProfileErrorHandler(
    private val store: AuthStore,
    private val onEffect: (AuthEffect) -> Unit
) {
    suspend fun handle(e: Throwable) {
        BaseStore.handlePermissionException(
            exception = e,
            session = store.internalStore,
            onSuccess = null,
            onOtherError = {
                onEffect(AuthEffect.ShowErrorToast(null))
            }
        )
    }
}
