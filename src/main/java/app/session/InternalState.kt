/*
 * Immutable snapshot of session data that InternalStore replaces through copy. Every field has a
 * default, so InternalState() is the starting state: auth UNDEFINED, empty lists,
 * ConfigFeatures(false), no device settings, not subscribed, and user data sync DONT_FETCH.
 */
package app.session

import app.userdata.UserDataProfile
import config.ConfigFeatures
import content.models.CurrentUserSubscription
import content.models.DistinctContingent
import settings.DeviceSettings

data class InternalState(
    val authState: AuthState = AuthState.UNDEFINED,
    val contingents: List<DistinctContingent> = listOf(),
    val currentUserSubscription: List<CurrentUserSubscription> = listOf(),
    val configFeatures: ConfigFeatures = ConfigFeatures(false),
    val deviceSettings: DeviceSettings? = null,
    val userProfileData: UserDataProfile = UserDataProfile(),
    val isSubscribed: Boolean = false,
    val favsContentTypes: List<String> = listOf(),
    val walletContentTypes: List<String> = listOf(),
    val userDataSync: FetchStatus = FetchStatus.DONT_FETCH
)
