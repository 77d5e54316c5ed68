/*
 * Runs the splash stage of the app. SplashViewModel emits effects, and a LaunchedEffect keyed on
 * the latest effect turns each one into either an intent sent back to the view model or a change
 * to one of several saveable visibility flags. Those flags decide what is composed below: the
 * version update dialog, download progress, an update web view, privacy settings, login or
 * onboarding, with SplashContent shown whenever onboarding is not. Leaving the splash goes through
 * openMainDestination or a direct navigate to the configured main destination. First-run state is
 * held by MainApplication, and privacy confirmation and the dark flag are written to its
 * preferenceHelper.
 */
package app.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.microsoft.appcenter.crashes.Crashes
import com.evtetra.mca.MainApplication
import es.vodafone.games.R
import actions.CloseAppAction
import actions.LoginFinishedAction
import actions.OnboardingFinishedAction
import actions.OpenDeepLinkAction
import actions.ReloadAction as PrivacyAcceptedAction
import actions.SetThemeAction
import app.ui.support.SharedUtils
import app.common.UpdateWebView
import app.common.putPreference
import app.config.LocalRemoteConfig
import app.config.json.toConfigObject
import app.download2.findConfigValue
import app.coroutines.CoroutineLauncher
import ui.dialogs.VersionUpdateProcessingDialog as DownloadProgressDialog
import ui.dialogs.showPrivacySettings as PrivacySettingsDialog
import ui.dialogs.ShowUpdateDialog as VersionUpdateDialog
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.ui2.DownloadAction
import app.events.MainIntent
import installer.ApkInstaller
import authdialog.AuthDialogScreen as LoginScreen
import app.download2.MainViewModel
import app.main.collectEffectAsState
import app.download2.getExtendedColors as createTheme
import app.download2.getDarkModeFlag
import app.download2.isDefaultThemeDark
import app.download2.isFirstRun
import app.download2.setAnalyticsOpen
import app.download2.markFirstRunDone
import app.ui.UiHelpers
import app.ui.compose.OnboardingContent as OnboardingScreen
import ui.ColumnScope as UiAction
import app.download.UrlType
import app.download.VersionUpdate
import splash.SplashEffect
import splash.SplashIntent
import unnamed.ConfigNavHostState
import unnamed.getConfigNavHostState
import java.io.File

/**
 * A null versionUpdate means no update flow is offered, and onAction receives every UI action this
 * screen does not handle itself.
 */
@Composable
fun SplashScreen(
    navController: NavHostController,
    onAction: ((UiAction) -> Unit)? = null,
    versionUpdate: VersionUpdate?,
    bottomBarState: (Boolean) -> Unit,
    application: MainApplication,
    mainViewModel: MainViewModel,
) {
    // LocalContext must be the Activity itself, because the cast throws for any other Context,
    // such as a wrapper.
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    // These flags are rememberSaveable, so the overlay on screen survives activity recreation.
    // Effect branches or callbacks below set each flag, and a matching action clears it.
    val showUpdateDialog = rememberSaveable { mutableStateOf(false) }
    val showDownloadProgress = rememberSaveable { mutableStateOf(false) }
    val showUpdateLink = rememberSaveable { mutableStateOf(false) }
    val showOnboarding = rememberSaveable { mutableStateOf(false) }
    val launcher = CoroutineLauncher(scope)
    val showPrivacySettings = rememberSaveable { mutableStateOf(false) }
    val showLogin = rememberSaveable { mutableStateOf(false) }
    // viewModel() calls the factory only when no SplashViewModel exists yet for this owner, so the
    // error-screen navigation captures the navController from that first creation.
    val splashViewModel: SplashViewModel = viewModel(
        factory = SplashViewModelFactory { viewModel: SplashViewModel ->
            UiHelpers.navigateToErrorScreen(navController, SplashIdleCallback())
        }
    )
    val downloadViewModel: DownloadViewModel = viewModel(
        factory = DownloadViewModelFactory(LocalContext.current)
    )
    // The LaunchedEffect below is keyed on this value, so it restarts whenever a new effect
    // arrives and cancels any run still in progress.
    val effectState = collectEffectAsState(splashViewModel.effects)
    val navHostConfig = LocalRemoteConfig.current
    val configNavHostState: ConfigNavHostState =
        getConfigNavHostState(navHostConfig?.toConfigObject())
    val remoteConfig = LocalRemoteConfig.current
    // A stored dark-mode choice wins. The remote config default is used only when getDarkModeFlag
    // returns null, and the result is written back to preferences on every recomposition.
    val isDark = application.getDarkModeFlag() ?: isDefaultThemeDark(remoteConfig?.toConfigObject())
    // forceLogin is true only when the user is not authenticated, the main configuration exists
    // and it sets forceUserLogin. A null configuration means no forced login.
    val forceLogin = if (!splashViewModel.state.value.isAuthenticated) {
        val configuration = mainViewModel.configuration
        configuration != null && configuration.forceUserLogin
    } else {
        false
    }
    putPreference(application.preferenceHelper, "isDark", isDark)

    // Three actions are handled here and every other action goes to onAction, so when onAction is
    // null those actions are dropped.
    val handleAction: (UiAction) -> Unit = { action ->
        when (action) {
            is CloseAppAction -> activity.finish()
            is PrivacyAcceptedAction -> {
                splashViewModel.dispatch(SplashIntent.Dismiss)
                // Persisting the confirmation lets the privacy gate in the NavigateLogin branch
                // pass on later launches.
                putPreference(application.preferenceHelper, "isPrivacySettingsConfirmed", true)
                showPrivacySettings.value = false
            }
            is LoginFinishedAction -> {
                showLogin.value = false
                // A finished login continues exactly as a splash without gates would, including
                // the deep link forward.
                openMainDestination(navController, configNavHostState, activity, bottomBarState, onAction)
            }
            else -> onAction?.invoke(action)
        }
    }

    LaunchedEffect(effectState.value) {
        when (val effect = effectState.value) {
            is SplashEffect.NavigateNext -> {
                // The theme is applied before deciding whether the update dialog comes first.
                val theme = createTheme(remoteConfig?.toConfigObject(), isDark)
                handleAction(SetThemeAction(theme))
                if (versionUpdate != null) {
                    splashViewModel.dispatch(SplashIntent.NavigateVersionUpdateDialog(versionUpdate))
                } else {
                    splashViewModel.dispatch(SplashIntent.Continue)
                }
            }
            is SplashEffect.HideUpdateDialog -> showUpdateDialog.value = false
            is SplashEffect.NavigateLogin -> {
                val preferences = application.preferenceHelper
                val defaultValue: Boolean? = false
                // valueClass is fixed to Boolean, so only the getBoolean branch runs, with false
                // as the default when the key is absent.
                val valueClass = Boolean::class
                // Stored flag is read according to its declared preference type.
                val privacyConfirmed: Boolean? = when (valueClass) {
                    String::class -> preferences.getString(
                        "isPrivacySettingsConfirmed",
                        defaultValue as? String
                    ) as Boolean?
                    Int::class -> preferences.getInt(
                        "isPrivacySettingsConfirmed",
                        (defaultValue as? Int) ?: -1
                    ) as Boolean?
                    Boolean::class -> preferences.getBoolean(
                        "isPrivacySettingsConfirmed",
                        defaultValue ?: false
                    )
                    Float::class -> preferences.getFloat(
                        "isPrivacySettingsConfirmed",
                        (defaultValue as? Float) ?: -1.0f
                    ) as Boolean?
                    Long::class -> preferences.getLong(
                        "isPrivacySettingsConfirmed",
                        (defaultValue as? Long) ?: -1L
                    ) as Boolean?
                    else -> throw UnsupportedOperationException("Not yet implemented")
                }
                // The gates run in a fixed order: privacy confirmation, then first-run onboarding
                // if the config enables it, then forced login, then the main destination. Each
                // gate returns early, so only one overlay opens.
                if (privacyConfirmed == null || !privacyConfirmed) {
                    SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchAllArticles())
                    showPrivacySettings.value = true
                    return@LaunchedEffect
                }
                // On a first run without configured onboarding, control falls through to the login
                // and main checks. Only the onboarding callbacks call markFirstRunDone.
                if ((activity.application as MainApplication).isFirstRun()) {
                    if (configNavHostState.haveOnBoarding == true) {
                        showOnboarding.value = true
                        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchProfile())
                        return@LaunchedEffect
                    }
                }
                if (forceLogin) {
                    showLogin.value = true
                    return@LaunchedEffect
                }
                openMainDestination(navController, configNavHostState, activity, bottomBarState, onAction)
            }
            is SplashEffect.ShowLoading -> splashViewModel.onNetworkError(splashViewModel)
            is SplashEffect.NavigateVersionUpdateDialog -> showUpdateDialog.value = true
            is SplashEffect.ShowUpdateLink -> showUpdateLink.value = true
            is SplashEffect.StartDownload -> {
                // The progress dialog replaces the update dialog. A download is dispatched only
                // when both versionUpdate and its url are non-null, and it targets "/Version
                // Update/<app_name>.apk".
                showDownloadProgress.value = true
                showUpdateDialog.value = false
                if (versionUpdate != null) {
                    val downloadUrl = versionUpdate.url
                    if (downloadUrl != null) {
                        downloadViewModel.dispatch(
                            DownloadAction.StartFileDownload(
                                walletItem = null,
                                fileNameWithPath = "/Version Update/" + activity.getString(R.string.app_name) + ".apk",
                                downloadUrl = downloadUrl
                            )
                        )
                    }
                }
            }
            is SplashEffect.InstallUpdate -> {
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchHistory())
                val update = versionUpdate!!
                // This builds the same directory and file name the download writes, under the
                // app's external files directory.
                val file = File(
                    "${activity.getExternalFilesDir(null)}/Version Update",
                    "/" + activity.getString(R.string.app_name) + ".apk"
                )
                // The null test is repeated inside the class lock, so a caller that waited for the
                // lock does not replace an instance another caller has just made.
                if (ApkInstaller.instance == null) {
                    synchronized(ApkInstaller::class.java) {
                        if (ApkInstaller.instance == null) {
                            ApkInstaller.instance = ApkInstaller()
                        }
                    }
                }
                val installer = ApkInstaller.instance
                // A missing versionName is passed to the installer as an empty string.
                val version = update.versionName ?: ""
                // getUriForFile needs a provider declared with authority packageName + ".provider"
                // whose paths cover this file. Otherwise it throws IllegalArgumentException.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                val callback = PackageInstallListener()
                installer!!.install(activity, version, uri, callback)
            }
            is SplashEffect.PublishDeviceSettings -> {
                // Null device settings count as disabled for both crash reporting and analytics.
                // After that, the same onboarding, login and main gates as NavigateLogin apply,
                // but without the privacy check.
                Crashes.setEnabled(effect.deviceSettings.crashReportingEnabled ?: false)
                application.setAnalyticsOpen(effect.deviceSettings.analyticsEnabled ?: false)
                if ((activity.application as MainApplication).isFirstRun()) {
                    if (configNavHostState.haveOnBoarding == true) {
                        showOnboarding.value = true
                        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchProfile())
                        return@LaunchedEffect
                    }
                }
                if (forceLogin) {
                    showLogin.value = true
                    return@LaunchedEffect
                }
                openMainDestination(navController, configNavHostState, activity, bottomBarState, onAction)
            }
            else -> {}
        }
    }

    if (showUpdateDialog.value && versionUpdate != null) {
        VersionUpdateDialog(
            {
                when (versionUpdate.urlType) {
                    UrlType.BINARY_DOWNLOAD -> splashViewModel.dispatch(SplashIntent.DownloadUpdate)
                    UrlType.LINK -> splashViewModel.dispatch(SplashIntent.OpenUpdateLink)
                    UrlType.APP_STORE -> {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse("market://details?id=" + versionUpdate.identifier)
                        try {
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }
                    null -> TODO()
                }
            },
            {
                // A forced update cannot be skipped, because declining it finishes the activity.
                if (versionUpdate.forceUpdate) {
                    activity.finish()
                } else {
                    // Hidden here: the store's HideUpdateDialog is followed at once by NavigateLogin,
                    // and the effect state keeps only the latest of the two.
                    showUpdateDialog.value = false
                    splashViewModel.dispatch(SplashIntent.SkipUpdate)
                }
            },
            versionUpdate
        )
    }

    if (showDownloadProgress.value && versionUpdate != null) {
        // Cancelling only sends CancelDownload; the progress flag itself is left unchanged here.
        DownloadProgressDialog {
            splashViewModel.dispatch(SplashIntent.CancelDownload)
        }
    }

    // The web view is composed only while the flag is set and the update carries a url.
    if (showUpdateLink.value) {
        val downloadUrl = versionUpdate?.url
        if (downloadUrl != null) {
            UpdateWebView(downloadUrl)
        }
    }

    if (showPrivacySettings.value) {
        PrivacySettingsDialog(handleAction)
    }

    if (showLogin.value) {
        // Keyed on Unit, this reports LoginShown once each time the login screen enters
        // composition.
        LaunchedEffect(Unit) {
            mainViewModel.handleIntent(MainIntent.LoginShown)
        }
        // Without a configuration, login falls back to no in-app login, an empty country code and
        // a digit count of 0.
        val inAppLogin = mainViewModel.configuration?.inAppLogin ?: false
        val countryCode = mainViewModel.configuration?.countryCode ?: ""
        LoginScreen(
            false,
            inAppLogin,
            countryCode,
            mainViewModel.configuration?.msisdnDigitsCount ?: 0,
            navController,
            handleAction
        )
    }

    if (showOnboarding.value) {
        // Both onboarding options are read from the "configurations_onboarding" section, and any
        // exception gives the defaults. hideNextButton is true only when the looked-up value
        // equals the string "true".
        val hideNextButton = runCatching {
            val config = LocalRemoteConfig.current
            val section = if (config != null) {
                findConfigValue(config.toConfigObject(), "hideNextButton", "configurations_onboarding", false)
            } else {
                null
            }
            val value = section
            value == "true"
        }.getOrDefault(false)
        val logoAlign = runCatching {
            var logoAlignValue: Any? = null
            val config = LocalRemoteConfig.current
            if (config != null) {
                val section = findConfigValue(config.toConfigObject(), "logoAlign", "configurations_onboarding", false)
                if (section != null) {
                    logoAlignValue = section
                }
            }
            logoAlignValue.toString()
        }.getOrDefault("center")
        // Both completion callbacks call markFirstRunDone. With forceLogin they open login;
        // otherwise they navigate to the main destination without forwarding the deep link. Only
        // the second one also passes OnboardingFinishedAction(true) through handleAction to
        // onAction.
        OnboardingScreen(
            forceLogin,
            logoAlign,
            { completed: Boolean ->
                if (completed) {
                    SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchQueue())
                } else {
                    SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchFavorites())
                }
                if (forceLogin) {
                    (activity.application as MainApplication).markFirstRunDone()
                    showLogin.value = true
                } else {
                    navController.navigate(configNavHostState.mainDestination) {
                        SplashNavigateAction(bottomBarState)(this)
                    }
                    (activity.application as MainApplication).markFirstRunDone()
                }
            },
            !hideNextButton,
            {
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchSubscriptions())
                if (forceLogin) {
                    (activity.application as MainApplication).markFirstRunDone()
                    showLogin.value = true
                } else {
                    navController.navigate(configNavHostState.mainDestination) {
                        SplashNavigateAction(bottomBarState)(this)
                    }
                    (activity.application as MainApplication).markFirstRunDone()
                    handleAction(OnboardingFinishedAction(true))
                }
            },
            { SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchOffers()) }
        )
    } else {
        // Retry is dispatched when SplashContent first composes and again each time remoteConfig
        // changes while it is shown.
        SplashContent {
            LaunchedEffect(remoteConfig) {
                splashViewModel.dispatch(SplashIntent.Retry)
            }
        }
    }
}

/**
 * Navigates to the main destination and forwards the deep link that opened the activity.
 */
fun openMainDestination(
    navController: NavHostController,
    configNavHostState: ConfigNavHostState,
    activity: Activity,
    bottomBarState: (Boolean) -> Unit,
    onAction: ((UiAction) -> Unit)?,
) {
    // SplashNavigateAction applies its navigation options, built from bottomBarState, to this
    // navigate call. The deep link is the data Uri of the intent that started the activity, which
    // may be null, and it is sent after navigation is requested, only when onAction is non-null.
    navController.navigate(configNavHostState.mainDestination) {
        SplashNavigateAction(bottomBarState)(this)
    }
    if (onAction != null) {
        onAction(OpenDeepLinkAction(activity.intent?.data))
    }
}
