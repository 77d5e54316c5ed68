package app.startup

import app.di.AppDependencies

/**
 * The application as the app's dependencies: the one global accessor, set once by AppStartup.init
 * from MainApplication.onCreate.
 */
lateinit var connector: AppDependencies
    private set

object AppStartup {
    fun init(dependencies: AppDependencies) {
        connector = dependencies
    }
}
