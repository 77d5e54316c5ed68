/*
 * Runs one version-update check and forwards its outcome to a caller-supplied flow collector. The
 * repository is built on each call from the connector's api service and application.
 */
package app.store

import app.core.MarkdownRenderer
import app.di.AppDependencies
import app.di2.AppGraph
import app.download.VersionUpdate
import app.network.VersionUpdateService
import networkconfig.ProjectNetworkConfig
import versionupdate.VersionUpdateCheckInvoke
import app.versionupdate.DefaultVersionUpdateRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class InitAppState(
    private val connector: AppDependencies,
) {
    /**
     * onEvent receives exactly one value: the check result, or null if the check throws. In the
     * failure case, catch emits null directly, so collect sees nothing.
     */
    suspend fun invoke(onEvent: (FlowCollector<VersionUpdate?>)) {

        val contentAlarms = AppGraph.mapper
        val projectDetails = connector.apiService
        val persistence = connector.application
        val module = DefaultVersionUpdateRepository(
            VersionUpdateService(ProjectNetworkConfig(persistence, projectDetails), projectDetails),
            MarkdownRenderer()
        )

        val versionUseCase = VersionUpdateCheckInvoke(module)

        // A failed check is reported as "no update".
        val data = flow<VersionUpdate?> {
            emit(versionUseCase.invoke())
        }.catch {
            // This goes straight to the caller's collector, not downstream, so the collect below
            // stays empty.
            onEvent.emit(null)
        }

        data.collect {
            onEvent.emit(it)
        }

    }
}
