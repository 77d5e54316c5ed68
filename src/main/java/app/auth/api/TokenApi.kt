/*
 * Suspending session operations; refreshing takes a token string, and both return Long.
 */
package app.auth.api

interface TokenApi {
    suspend fun refreshSession(token: String): Long
    suspend fun clearSession(): Long
}
