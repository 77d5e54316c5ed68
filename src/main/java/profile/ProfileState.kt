package profile

import app.domain.ArticleDto
import app.language.Language
import app.userdata.UserDataProfile
import es.vodafone.games.R

/**
 * State of the profile screen. The jobs publish it through copy(), so fields they don't set keep
 * their values.
 */
data class ProfileState(
    val isLoading: Boolean = false,
    val isSubscribed: Boolean = false,
    val language: Language? = null,
    val appLanguageText: String = "English (EN)",
    val availableLanguagesCount: Int = 1,
    val userProfileData: UserDataProfile = UserDataProfile(),
    // The profile page's structure (LoadContent).
    val structure: ArticleDto? = null,
    // Drawable shown by the member-info header.
    val image: Int = R.drawable.ic_profile_default
) {
    // The signed-in user, as the profile templates read it.
    val user: UserDataProfile
        get() = userProfileData
}
