/*
 * Exposes the version-update check as a cold flow.
 */
package versionupdate

import app.versionupdate.VersionUpdateRepository
import kotlinx.coroutines.flow.flow

/**
 * Version update module
 *
 * @property versionCheck
 */
class VersionUpdateModule(val versionCheck: VersionUpdateRepository) {

    /**
     * Each collection runs checkVersionUpdate again and emits its one result.
     */
    operator fun invoke() = flow {
        emit(versionCheck.checkVersionUpdate())
    }
}
