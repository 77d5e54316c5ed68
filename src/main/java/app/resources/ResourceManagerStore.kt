package app.resources

import android.content.res.Resources

/** The running application's resources, for code that reads them outside a composition. */
object ResourceManagerStore {
    val appResources: Resources
        get() = app.startup.connector.application.resources
}
