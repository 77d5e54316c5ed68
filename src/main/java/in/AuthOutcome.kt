/*
 * The three ways an authentication attempt can end, with their details.
 */
package `in`

sealed class AuthOutcome {
    data class Succeeded(val accessToken: String) : AuthOutcome()
    data class Failed(val error: String?) : AuthOutcome()
    data class Cancelled(val message: String?, val statusCode: Int?) : AuthOutcome()
}
