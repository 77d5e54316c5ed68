/*
 * Turns a PackageInstaller failure status into the reason ApkInstaller passes to onFailed;
 * ApkInstaller also reports Invalid itself when the package cannot be copied into its session.
 */
package installer

import android.content.pm.PackageInstaller

/**
 * Why the system installer refused a package, from its PackageInstaller status code.
 */
enum class InstallError {
    Blocked, Conflict, Incompatible, Invalid, Storage, Generic;

    companion object {
        /**
         * Any other code, STATUS_FAILURE included, gives Generic.
         */
        fun fromStatus(status: Int): InstallError = when (status) {
            PackageInstaller.STATUS_FAILURE_BLOCKED -> Blocked
            PackageInstaller.STATUS_FAILURE_CONFLICT -> Conflict
            PackageInstaller.STATUS_FAILURE_INCOMPATIBLE -> Incompatible
            PackageInstaller.STATUS_FAILURE_INVALID -> Invalid
            PackageInstaller.STATUS_FAILURE_STORAGE -> Storage
            else -> Generic
        }
    }
}
