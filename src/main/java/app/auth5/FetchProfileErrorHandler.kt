package app.auth5

class FetchProfileErrorHandler(
    private val store: AuthStore,
    private val onEffect: (AuthEffect) -> Unit
) {
    /**
     * Passes the message-less toast to handlePermissionException as its fallback action.
     */
    suspend fun handle(e: Throwable) {
        BaseStore.handlePermissionException(
            e = e,
            context = store.internalStore,
            error = null,
            fallbackAction = {
                onEffect(AuthEffect.ShowErrorToast(null))
            }
        )
    }
}
