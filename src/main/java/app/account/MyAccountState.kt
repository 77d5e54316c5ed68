/*
 * Holds the account screen's UI state as an immutable snapshot. The store replaces it with copy
 * calls. It starts with isLoading true, so a new screen shows loading until the data arrives.
 */
package app.account

import app.userdata.UserDataProfile
import content.models.CurrentUserSubscription
import app.domain.ArticleDto as Article

data class MyAccountState(
    val isLoading: Boolean = true,
    val userProfileData: UserDataProfile = UserDataProfile(),
    val currentUserSubscription: List<CurrentUserSubscription> = emptyList(),
    val structure: Article? = null,
    val configStructure: Article? = null,
    val cancelUrl: String? = null
)
