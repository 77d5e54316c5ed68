/*
 * Closed set of personal info events, so an exhaustive when over them must handle any subtype
 * added here.
 */
package app.personalinfo

import app.userdata.UpdateUserDataRequest

sealed class PersonalInfoEvent {
    data class UpdateUserProfileData(val updateUserDataRequest: UpdateUserDataRequest) :
        PersonalInfoEvent()

    data class ShowErrorSnackBar(val message: String) : PersonalInfoEvent()
    object Retry : PersonalInfoEvent()
    object FetchProfile : PersonalInfoEvent()

    /** The top bar's back button. */
    object Back : PersonalInfoEvent()
}
