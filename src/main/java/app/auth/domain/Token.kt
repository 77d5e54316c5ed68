package app.auth.domain

/**
 * An access token as the app holds it, whatever its source: the server's RemoteToken or the
 * stored PersistenceToken. refreshToken may be missing; expiresIn is kept as the server sent it.
 */
data class Token(
    val accessToken: String,
    val refreshToken: String? = null,
    val isActive: Boolean = true,
    val expiresIn: Long,
)
