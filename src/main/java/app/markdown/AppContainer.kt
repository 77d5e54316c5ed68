package app.markdown

import app.di.AppDependencies

/** Where code outside the application reaches the app's dependencies. */
object AppContainer {
    /** The running application as the app's dependencies (set once by AppStartup.init). */
    val connector: AppDependencies get() = app.startup.connector
}
