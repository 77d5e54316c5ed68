/*
 * Contract for storing a user's JSON profile and a token, with suspend reads and writes plus
 * shared flows for observing both.
 */
package app.user.data

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.JsonObject

interface UserDataRepository {

    suspend fun updateProfile(profile: JsonObject)

    suspend fun loadProfile(): JsonObject?

    suspend fun getToken(): String?

    suspend fun saveToken(token: String)

    fun tokenFlow(): SharedFlow<String?>

    fun profileFlow(): SharedFlow<String>

    suspend fun deleteToken(token: String)
}
