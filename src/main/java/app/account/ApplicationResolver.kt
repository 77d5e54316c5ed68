package app.account

import app.di.AppDependencies
import com.evtetra.mca.MainApplication
import project.ProjectDetails

/** Finds the app's own application among a job's dependencies (the paywall's one-time purchase reads it as MainApplication). */
object ApplicationResolver {
    /** [names] are the parts the caller takes from it (its project details, its persistence): all the application's own. */
    fun resolve(dependencies: AppDependencies, apiService: ProjectDetails, vararg names: String): MainApplication =
        dependencies.application as MainApplication
}
