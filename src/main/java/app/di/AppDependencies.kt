package app.di

import androidx.compose.ui.platform.a1_2
import com.evtetra.mca.MainApplication
import app.favorites.local.UserPreferences
import yj.ProjectDetails

/**
 * Dependencies passed into work run through GameUtils.runOnDispatcher, as SearchStore does.
 */
interface AppDependencies {
    val apiService: ProjectDetails
    val settings: UserPreferences
    val application: MainApplication
    val viewConfiguration: a1_2
}
