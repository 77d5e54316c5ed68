package app.init

import android.content.res.Resources

/**
 * Static hook to the application's resources, set by MainApplication.onCreate.
 */
object AppInit {
    lateinit var resources: Resources
}
