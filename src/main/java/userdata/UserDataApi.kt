/*
 * Suspending profile fetch and update, each returning a UserDataProfile.
 */
package userdata

import app.userdata.UpdateUserDataRequest
import app.userdata.UserDataProfile

interface UserDataApi {

    suspend fun updateProfile(request: UpdateUserDataRequest): UserDataProfile

    suspend fun getProfile(): UserDataProfile
}
