package app.structure

import android.app.Application
import app.di.AppDependencies
import app.loading.AsyncViewHost

/**
 * Gives access to the AsyncViewHost this holder keeps, and to the application behind it.
 */
interface ConnectorHolder {
    val connector: AsyncViewHost
    val connectorHolderInstance: Application

    companion object {
        /** The running application as the app's dependencies (set once by AppStartup.init). */
        val connector: AppDependencies get() = app.startup.connector
    }
}
