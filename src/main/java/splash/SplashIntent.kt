package splash

import app.download.VersionUpdate

/**
 * Intents handled by [SplashStore]; each one publishes at least one [SplashEffect].
 */
sealed class SplashIntent {

    /** Emits [SplashEffect.NavigateNext]. */
    object Start : SplashIntent()

    /** Refreshes [SplashState.isAuthenticated] from the current auth state. */
    object AuthStateChanged : SplashIntent()

    /** Re-emitted as [SplashEffect.NavigateVersionUpdateDialog]. */
    data class NavigateVersionUpdateDialog(
        val versionUpdate: VersionUpdate,
    ) : SplashIntent()

    /** Emits [SplashEffect.NavigateLogin]. */
    object Continue : SplashIntent()

    /** Emits [SplashEffect.ShowOnboarding]. */
    object Skip : SplashIntent()

    /** Loads the library again and emits [SplashEffect.NavigateNext] for each result. */
    object Retry : SplashIntent()

    /** Emits [SplashEffect.ShowError]. */
    object Reload : SplashIntent()

    /** Stores the default device settings and publishes them. */
    object Dismiss : SplashIntent()

    /** Emits [SplashEffect.StartDownload]. */
    object DownloadUpdate : SplashIntent()

    /** Emits [SplashEffect.ShowUpdateLink]. */
    object OpenUpdateLink : SplashIntent()

    /** Emits [SplashEffect.HideUpdateDialog], then [SplashEffect.NavigateLogin]. */
    object SkipUpdate : SplashIntent()

    /** Sent by the download dialog's button; emits [SplashEffect.InstallUpdate]. */
    object CancelDownload : SplashIntent()
}
