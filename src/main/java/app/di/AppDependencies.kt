package app.di

import android.app.Application
import app.persistence2.PlatformAssetsAccess
import app.wallet3.DriverFactory
import project.ProjectDetails

/**
 * Dependencies passed into work run through GameUtils.runOnDispatcher, as SearchStore does.
 */
interface AppDependencies {
    val apiService: ProjectDetails
    val settings: PlatformAssetsAccess
    val application: Application get() = this as Application
    val viewConfiguration: DriverFactory

    /** [apiService] under the name most callers read. */
    val projectDetails: ProjectDetails get() = apiService

    /** [viewConfiguration] under the name most callers read. */
    val driverFactory: DriverFactory get() = viewConfiguration
}
