/*
 * Prints each install outcome and reports it to callback: true for success, and false for failure
 * or cancellation.
 */
package app.splash

import installer.InstallError
import installer.InstallListener

class PackageInstallListener : InstallListener {

    val callback: (Boolean) -> Unit = {}

    override fun onSuccess() {
        println("Package Installed Success")
        callback(true)
    }

    override fun onFailed(b: InstallError?) {
        println("Package Installed Failed  " + b?.name)
        callback(false)
    }

    override fun onCanceled() {
        println("Package Installed Canceled")
        callback(false)
    }
}
