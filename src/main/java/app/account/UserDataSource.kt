package app.account

import account.SessionRepository
import account.domain.SubscriptionRepository
import action.ActionHandler
import action.StatusSource
import app.userdata.UpdateUserDataRequest
import app.userdata.UserDataProfile
import userdata.UserDataApi

/**
 * The user's profile: read from the server and kept locally, with the device settings it carries.
 */
class UserDataSource(
    private val remote: UserDataApi,
    private val local: SubscriptionRepository,
    private val devicePrefs: SessionRepository,
) : StatusSource, ActionHandler {
    /** The stored profile, or the server's when [shouldFetch] is set or nothing is stored. */
    override suspend fun load(shouldFetch: Boolean): UserDataProfile {
        if (!shouldFetch) local.loadAccount()?.let { return it }
        return store(remote.getProfile())
    }

    /** Sends the change to the server and keeps the updated profile. */
    override suspend fun handle(request: UpdateUserDataRequest) {
        store(remote.updateProfile(request))
    }

    private suspend fun store(profile: UserDataProfile): UserDataProfile {
        local.fetchAccount(profile)
        profile.settings?.let { devicePrefs.authenticate(it) }
        return profile
    }
}
