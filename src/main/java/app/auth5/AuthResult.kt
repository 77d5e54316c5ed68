/*
 * Lists the four stages an authentication attempt can report to AuthStore.
 */
package app.auth5

sealed class AuthResult {
    object Cancelled : AuthResult()
    data class Failed(val error: String?) : AuthResult()
    object Started : AuthResult()
    data class Succeeded(val accessToken: String) : AuthResult()
}
