/*
 * Keeps session state in one MutableStateFlow of InternalState, and each setter publishes a new
 * copy so collectors receive a fresh snapshot. Construction starts a coroutine on scope that
 * watches authentication and registers the device when signed out. fetchDeviceId uses the same
 * registration as a fallback when the device is unknown. Registration reads configFeatures.enabled
 * at the moment it runs, so feature flags set before then decide how it behaves.
 */
package app.session

import app.userdata.UserDataProfile
import content.models.CurrentUserSubscription
import content.models.DistinctContingent
import device.MissingDeviceException
import factory.Factories
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import session.SessionRepository
import settings.DeviceSettings
import app.connector.launchWithConnector
import app.connector.withConnectorAsync
import app.game.countByType

class InternalStore(private val scope: CoroutineScope) {
    val state = MutableStateFlow(InternalState())

    init {
        // Follows authentication for the lifetime of scope: a true emission sets USER, a false one
        // runs device registration with the current feature flag.
        scope.launchWithConnector { deps ->
            SessionRepository(deps.application).isAuthenticated()
                .collect { authenticated ->
                    if (!authenticated) {
                        val details = deps.projectDetails
                        // The registration flow is collected to completion inside the auth
                        // collector, so the next authentication emission is not handled until
                        // registration finishes.
                        Factories.deviceRegistration(deps.application, details)
                            .invoke(state.value.configFeatures.enabled)
                            .collect()
                    } else {
                        setAuthState(AuthState.USER)
                    }
                }
        }
    }

    /**
     * Returns the first id emitted, or null. Because catch does not rethrow, any upstream error
     * ends the flow empty and firstOrNull yields null. For MissingDeviceException, registration
     * also runs before null is returned.
     */
    suspend fun fetchDeviceId(): Long? = scope.withConnectorAsync { deps ->
        val projectDetails = deps.projectDetails
        val deviceIdService = Factories.deviceIdService(deps.application, projectDetails)
        deviceIdService.fetchDeviceId(true)
            .catch { error ->
                if (error is MissingDeviceException) {
                    val details = deps.projectDetails
                    Factories.deviceRegistration(deps.application, details)
                        .invoke(state.value.configFeatures.enabled)
                        .collect()
                }
            }
            .firstOrNull()
    }.await()

    fun setFetchStatus(status: FetchStatus) {
        state.value = state.value.copy(userDataSync = status)
    }

    fun setAuthState(isAuthenticated: AuthState) {
        state.value = state.value.copy(authState = isAuthenticated)
    }

    fun setContingents(contingents: List<DistinctContingent>) {
        state.value = state.value.copy(contingents = contingents)
    }

    fun setDeviceSettings(deviceSettings: DeviceSettings) {
        state.value = state.value.copy(deviceSettings = deviceSettings)
    }

    fun setUserProfileData(userProfileData: UserDataProfile) {
        state.value = state.value.copy(userProfileData = userProfileData)
    }

    fun setSubscriptions(subscriptions: List<CurrentUserSubscription>) {
        // Contingents, subscriptions and isSubscribed change in one copy, so collectors never see
        // them out of step. For example, two subscriptions give isSubscribed true, and an empty
        // list gives false.
        state.value = state.value.copy(
            contingents = countByType(subscriptions),
            currentUserSubscription = subscriptions,
            isSubscribed = subscriptions.isNotEmpty()
        )
    }
}
