package app.versionupdate

import app.download.VersionUpdate

/** Whether a newer version of the app is offered (DefaultVersionUpdateRepository). */
interface VersionUpdateRepository {
    suspend fun checkVersionUpdate(): VersionUpdate
}
