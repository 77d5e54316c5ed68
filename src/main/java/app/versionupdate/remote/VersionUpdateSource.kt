/*
 * Supplies one remote version-update record for each suspending load call.
 */
package app.versionupdate.remote

interface VersionUpdateSource {
    suspend fun loadVersionUpdate(): RemoteVersionUpdate
}
