/*
 * Keeps device settings in a local store and syncs them with the remote user profile. Reads go
 * through fetchDeviceSettings and writes through update. The three one-field setters copy the
 * stored settings with a single change and delegate to update. Every method returns what the store
 * holds afterwards.
 */
package app.settings2

import account.SessionRepository
import app.network.UserDataService
import app.sync.Refresher
import app.sync.Updater
import app.userdata.UpdateUserDataRequest
import settings.DeviceSettings
import userdata.UserDataApi

class DefaultFetchDeviceSettingsRepo(
    remoteSource: UserDataService,
    private val settingsStore: SessionRepository
) : Refresher, Updater {

    /**
     * Held as UserDataApi, so the constructor's UserDataService must be a subtype of it for this
     * assignment to compile.
     */
    private val remoteSource: UserDataApi = remoteSource

    override suspend fun fetchDeviceSettings(ignoreCache: Boolean): DeviceSettings {
        // When ignoreCache is true, no network call is made and the stored settings are returned
        // unchanged.
        if (!ignoreCache) {
            var profile = remoteSource.getProfile()
            val settings = profile.settings
            if (settings != null) {
                settingsStore.authenticate(settings)
            } else {
                // For a profile without settings, the stored ones are pushed and the reply
                // replaces profile.
                profile = remoteSource.updateProfile(
                    UpdateUserDataRequest(null, null, null, settingsStore.refreshSession())
                )
            }
            profile.settings?.let {
                settingsStore.authenticate(it)
            }
        }
        return settingsStore.refreshSession()
    }

    /**
     * Stores [settings]; unless forceRemote is true, they are also sent to the profile and the
     * server's reply is stored.
     */
    override suspend fun update(settings: DeviceSettings, forceRemote: Boolean): DeviceSettings {
        settingsStore.authenticate(settings)
        if (!forceRemote) {
            remoteSource.updateProfile(UpdateUserDataRequest(null, null, null, settings)).settings?.let {
                settingsStore.authenticate(it)
            }
        }
        return settingsStore.refreshSession()
    }

    override suspend fun sync(crashReportingEnabled: Boolean, forceRemote: Boolean): DeviceSettings =
        update(settingsStore.refreshSession().copy(crashReportingEnabled = crashReportingEnabled), forceRemote)

    override suspend fun refreshAll(analyticsEnabled: Boolean, forceRemote: Boolean): DeviceSettings =
        update(settingsStore.refreshSession().copy(analyticsEnabled = analyticsEnabled), forceRemote)

    override suspend fun syncItem(autoPlayVideos: String, forceRemote: Boolean): DeviceSettings =
        update(settingsStore.refreshSession().copy(autoPlayVideos = autoPlayVideos), forceRemote)
}
