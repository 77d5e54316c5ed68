/*
 * Contract for a suspending load of a UserDataProfile, with a caller-chosen shouldFetch flag.
 */
package action

import app.userdata.UserDataProfile

interface StatusSource {
    suspend fun load(shouldFetch: Boolean): UserDataProfile
}
