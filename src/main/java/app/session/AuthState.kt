/*
 * Authentication states held in InternalState, starting as UNDEFINED.
 */
package app.session

enum class AuthState {
    GUEST,
    USER,
    UNDEFINED
}
