package installer

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Installs an APK through the system PackageInstaller: the file behind uri is written into an
 * install session, the session is committed, and the status the system sends back is handed to the
 * listener. When the system asks the user to confirm, its confirmation screen is started and the
 * final status arrives afterwards. Callers share one instance through [instance].
 */
class ApkInstaller {
    companion object {
        @Volatile
        var instance: ApkInstaller? = null
        private const val ACTION_INSTALL_STATUS = "installer.ApkInstaller.INSTALL_STATUS"
    }

    fun install(context: Context, name: String, uri: Uri, listener: InstallListener) {
        val appContext = context.applicationContext
        val packageInstaller = appContext.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        val sessionId = packageInstaller.createSession(params)
        try {
            packageInstaller.openSession(sessionId).use { session ->
                val input = appContext.contentResolver.openInputStream(uri)
                    ?: throw java.io.FileNotFoundException(uri.toString())
                input.use { source ->
                    session.openWrite("$name.apk", 0, -1).use { target ->
                        source.copyTo(target)
                        session.fsync(target)
                    }
                }
            }
        } catch (e: Exception) {
            // The package could not be read or written: the half-written session is dropped.
            packageInstaller.abandonSession(sessionId)
            listener.onFailed(InstallError.Invalid)
            return
        }

        val action = "$ACTION_INSTALL_STATUS.$sessionId"
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                when (val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
                    PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                        // The system wants the user to confirm; the final status comes later.
                        @Suppress("DEPRECATION")
                        val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                        confirm?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (confirm != null) receiverContext.startActivity(confirm)
                        return
                    }
                    PackageInstaller.STATUS_SUCCESS -> listener.onSuccess()
                    PackageInstaller.STATUS_FAILURE_ABORTED -> listener.onCanceled()
                    else -> listener.onFailed(InstallError.fromStatus(status))
                }
                appContext.unregisterReceiver(this)
            }
        }
        ContextCompat.registerReceiver(
            appContext, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val statusIntent = PendingIntent.getBroadcast(
            appContext, sessionId, Intent(action).setPackage(appContext.packageName), flags
        )
        packageInstaller.openSession(sessionId).use { session ->
            session.commit(statusIntent.intentSender)
        }
    }
}
