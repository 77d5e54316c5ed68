package app.account

import app.userdata.UserDataProfile
import content.models.CurrentUserSubscription
import structure.models.Article

/**
 * Starts loading with an empty profile and no subscriptions.
 */
internal data class MyAccountState(
    val isLoading: Boolean = true,
    val userProfileData: UserDataProfile = UserDataProfile(),
    val currentUserSubscription: List<CurrentUserSubscription> = emptyList(),
    val structure: Article? = null,
    val configStructure: Article? = null,
    val cancelUrl: String? = null
)
