/*
 * Declares an authentication contract with streams of tokens, profiles and session states, plus
 * suspend calls for languages, sign-up, login and logout.
 */
package app.auth4

import app.auth3.RemoteToken
import app.session.InternalState as SessionState
import app.userdata.UserDataProfile as UserProfile
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    fun accessTokens(): Flow<RemoteToken>
    fun userProfiles(): Flow<UserProfile>
    fun sessionStates(): Flow<SessionState>
    /**
     * These four streams emit Any?, so collectors must check value types themselves.
     */
    fun events(): Flow<Any?>
    fun errors(): Flow<Any?>
    fun loadingStates(): Flow<Any?>
    fun messages(): Flow<Any?>
    suspend fun fetchSupportedLanguages(language: String): List<String>
    suspend fun signUp(firstName: String, secondName: String)
    suspend fun login(firstName: String, secondName: String)
    suspend fun logout()
}
