package app.auth

/**
 * OAuth Bearer tokens information.
 * @property [accessToken] is a oauth access token.
 * @param [refreshToken] is a oauth refresh token.
 */
class BearerToken(val accessToken: String, refreshToken: String)
