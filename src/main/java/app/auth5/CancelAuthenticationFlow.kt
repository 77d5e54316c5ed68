/*
 * Closes the auth dialog and always shows an error toast, using the Failed result's error text or
 * the fallback "no Error" otherwise.
 */
package app.auth5

class CancelAuthenticationFlow(
    private val state: AuthState,
    private val action: AuthResult,
    private val onStateUpdate: (AuthState) -> Unit,
    private val onEffect: (AuthEffect) -> Unit
) {
    suspend fun invoke() {
        onStateUpdate(state.copy(showAuthDialog = false))
        var errorValue: String? = null
        if (action is AuthResult.Failed) {
            errorValue = (action as AuthResult.Failed).error
        }
        onEffect(AuthEffect.ShowErrorToast(errorValue ?: "no Error"))
    }
}
