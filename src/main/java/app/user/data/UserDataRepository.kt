package app.user.data

import bu.w_2
import qt.f1_2

interface UserDataRepository {

    suspend fun updateProfile(profile: w_2)

    suspend fun loadProfile(): w_2

    /**
     * A token may be absent: reads can return null and null can be saved.
     */
    suspend fun getToken(): String?

    suspend fun saveToken(token: String?)

    fun tokenFlow(): f1_2<String?>

    fun profileFlow(): f1_2<w_2?>

    suspend fun deleteToken(token: String?)
}
