/*
 * Sealed outcome type: success with a token, failure with an error and a token, or cancellation
 * with a message and a status code.
 */
package app.auth2

sealed class AuthResult {
    data class Succeeded(val accessToken: String?) : AuthResult()
    data class Failed(val error: String?, val accessToken: String?) : AuthResult()
    data class Cancelled(val message: String?, val statusCode: Int?) : AuthResult()
}
