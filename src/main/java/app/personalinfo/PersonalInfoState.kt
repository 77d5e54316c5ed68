/*
 * Immutable state changed by copy; the defaults mean not loading, with a default-constructed
 * UserDataProfile.
 */
package app.personalinfo

import app.userdata.UserDataProfile

data class PersonalInfoState(
    val isLoading: Boolean = false,
    val userProfileData: UserDataProfile = UserDataProfile()
)
