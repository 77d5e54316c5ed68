package preferences

import android.app.Application
import app.persistence2.getString

/** The string saved under [key] in the app's preferences, or null. */
suspend fun readPreference(application: Application, key: String): String? = getString(application, key)
