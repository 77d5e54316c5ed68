package app.session

import app.userdata.UserDataProfile
import content.models.CurrentUserSubscription
import content.models.DistinctContingent
import device.MissingDeviceException
import factory.Factories
import helpers.requireApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import session.SessionRepository
import settings.DeviceSettings
import util.asyncInScope
import util.distinctContingents
import util.launchInScope

class InternalStore(private val scope: CoroutineScope) {
    /**
     * Single holder of session state; every setter replaces the whole value with a modified copy.
     */
    private val state = MutableStateFlow(InternalState())

    init {
        // Follows authentication for the lifetime of scope: a true emission sets USER, a false one
        // builds device registration with the current feature flag.
        launchInScope(scope) { deps ->
            val projectDetails = deps.projectDetails
            val application = requireApplication(deps, projectDetails, "projectDetails", "persistence")
            SessionRepository(Factories.persistence(application, projectDetails)).isAuthenticated()
                .collect { authenticated ->
                    if (!authenticated) {
                        val details = deps.projectDetails
                        // Only builds the registration flow; it is not collected here.
                        Factories.deviceRegistration(deps.services, deps.stores, details)
                            .invoke(state.value.configFeatures.enabled)
                    } else {
                        setAuthState(AuthState.USER)
                    }
                }
        }
    }

    /**
     * Yields the first device id, or null when the flow is empty or fails. Every error is
     * swallowed; a MissingDeviceException also runs device registration to completion before null
     * is returned.
     */
    suspend fun fetchDeviceId(): Long? = asyncInScope(scope) { deps ->
        val projectDetails = deps.projectDetails
        val deviceIdService = Factories.deviceIdService(deps.services, projectDetails)
        deviceIdService.fetchDeviceId(true)
            .catch { error ->
                if (error is MissingDeviceException) {
                    val details = deps.projectDetails
                    Factories.deviceRegistration(deps.services, deps.stores, details)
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

    private fun setContingents(contingents: List<DistinctContingent>) {
        state.value = state.value.copy(contingents = contingents)
    }

    fun setDeviceSettings(deviceSettings: DeviceSettings) {
        state.value = state.value.copy(deviceSettings = deviceSettings)
    }

    fun setUserProfileData(userProfileData: UserDataProfile) {
        state.value = state.value.copy(userProfileData = userProfileData)
    }

    /**
     * isSubscribed is true for any non-empty list; contingents are recomputed from the same list
     * so all three fields stay consistent.
     */
    private fun setSubscriptions(subscriptions: List<CurrentUserSubscription>) {
        state.value = state.value.copy(
            contingents = distinctContingents(subscriptions),
            currentUserSubscription = subscriptions,
            isSubscribed = subscriptions.isNotEmpty()
        )
    }
}
