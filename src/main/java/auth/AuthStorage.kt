/*
 * Saves, loads and observes the nullable PersistenceToken through suspend calls and a Flow.
 */
package auth

import kotlinx.coroutines.flow.Flow

interface AuthStorage {
    suspend fun saveToken(token: PersistenceToken?)

    suspend fun loadToken(): PersistenceToken?

    fun observeToken(): Flow<PersistenceToken?>
}
