package app.download2

import android.content.Context
import android.content.Intent
import app.di2.AppGraph
import app.game.runOnDispatcher
import app.util.await
import device.MissingDeviceException
import app.di.AppDependencies
import kotlinx.coroutines.Dispatchers

/**
 * Rebuilds the app context when the device is missing, otherwise invokes [retryAction].
 */
suspend fun handleUserPermissionException(throwable: Throwable, retryAction: () -> Unit) {
    runOnDispatcher(Dispatchers.Default) { deps: AppDependencies ->
        // A missing device rebuilds the app context; any other throwable calls retryAction
        // instead.
        if (throwable is MissingDeviceException) {
            AppGraph.createAppContext(
                deps.application,
                deps.driverFactory,
                deps.projectDetails
            ).render(true).await()
        } else {
            retryAction()
        }
    }
}

/**
 * Relaunches the launcher activity in a new task and terminates the current process.
 */
fun restartApp(context: Context) {
    val packageManager = context.packageManager
    val intent = packageManager.getLaunchIntentForPackage(context.packageName)
    // Throws NullPointerException when no launch intent or component exists.
    val componentName = intent!!.component!!
    val mainIntent = Intent.makeRestartActivityTask(componentName)
    context.startActivity(mainIntent)
    // Ends the process, so code after restartApp never runs.
    Runtime.getRuntime().exit(0)
}
