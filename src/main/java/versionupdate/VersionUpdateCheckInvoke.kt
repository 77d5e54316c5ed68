package versionupdate

import app.download.VersionUpdate
import app.versionupdate.VersionUpdateRepository

/** Asks the backend once whether a newer version of the app is offered. */
class VersionUpdateCheckInvoke(private val repository: VersionUpdateRepository) {
    suspend operator fun invoke(): VersionUpdate = repository.checkVersionUpdate()
}
