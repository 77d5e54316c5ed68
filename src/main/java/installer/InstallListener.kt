package installer

/**
 * Outcome of one ApkInstaller.install call; exactly one method is called per install.
 */
interface InstallListener {
    fun onSuccess()
    fun onCanceled()
    fun onFailed(error: InstallError?)
}
