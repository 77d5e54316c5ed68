package authmodels

/**
 * Kind of an access token; the app only uses bearer tokens.
 */
enum class TokenType {
    Bearer
}
