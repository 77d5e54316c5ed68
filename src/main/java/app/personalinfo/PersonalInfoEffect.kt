package app.personalinfo

/**
 * These are one-off effects for the personal info screen, kept separate from the persistent
 * PersonalInfoState.
 */
sealed class PersonalInfoEffect {
    data class ShowErrorSnackBar(val message: String) : PersonalInfoEffect()
    object NavigateBack : PersonalInfoEffect()
    object SaveFailed : PersonalInfoEffect()
    object LoadFailed : PersonalInfoEffect()
    object Reload : PersonalInfoEffect()

    /** The profile update went through. */
    object Saved : PersonalInfoEffect()

    /** Back to the profile page. */
    object Profile : PersonalInfoEffect()
}
