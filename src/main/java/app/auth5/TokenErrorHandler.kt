/*
 * Reports a token failure as an error toast without a message.
 */
package app.auth5

class TokenErrorHandler(private val onEffect: (AuthEffect) -> Unit) {
    suspend fun handle() {
        onEffect(AuthEffect.ShowErrorToast(null))
    }
}
