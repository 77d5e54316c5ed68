package splash

import app.download.VersionUpdate
import settings.DeviceSettings

/**
 * One-shot side effects emitted by [SplashStore].
 */
sealed class SplashEffect {

    /** Emitted before the library load of [SplashIntent.Retry] starts. */
    object ShowProgress : SplashEffect()

    /** Carries the device settings stored after [SplashIntent.Dismiss]. */
    data class PublishDeviceSettings(
        val deviceSettings: DeviceSettings,
    ) : SplashEffect()

    /**
     * Emitted after [SplashIntent.AuthStateChanged] has published the refreshed state.
     */
    object ShowWelcome : SplashEffect()

    /**
     * Emitted on Start and once per Retry result.
     */
    object NavigateNext : SplashEffect()

    object ShowError : SplashEffect()

    /** Show the version-update dialog. */
    data class NavigateVersionUpdateDialog(
        val versionUpdate: VersionUpdate,
    ) : SplashEffect()

    /**
     * Emitted by the permission-exception handler when Retry or Dismiss fails.
     */
    object ShowLoading : SplashEffect()

    object ShowOnboarding : SplashEffect()

    object NavigateLogin : SplashEffect()

    object HideUpdateDialog : SplashEffect()

    object ShowUpdateLink : SplashEffect()

    object StartDownload : SplashEffect()

    object InstallUpdate : SplashEffect()
}
