package app.splash

import install.AppInstaller
import install.InstallError

class PackageInstallListener : AppInstaller.Listener {

    val callback: (Boolean) -> Unit = {}

    /**
     * Only a successful install reports true.
     */
    override fun onInstalled() {
        println("Package Installed Success")
        callback(true)
    }

    /**
     * Failure and cancellation both report false; a null error prints as "null".
     */
    override fun onFailed(b: InstallError?) {
        println("Package Installed Failed  " + b?.name)
        callback(false)
    }

    override fun onCanceled() {
        println("Package Installed Canceled")
        callback(false)
    }
}
