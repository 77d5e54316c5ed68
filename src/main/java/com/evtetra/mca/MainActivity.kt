package com.evtetra.mca

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import actions.ExternalAction
import actions.OpenUriAction
import analytics.AnalyticsListener
import app.config.LocalRemoteConfig
import app.domain.ArticleDto
import app.download.VersionUpdate
import app.download2.MainContentLauncher
import app.download2.MainViewModel
import app.download2.findConfigValue
import app.download2.getStaticContentLinks
import app.favorites.local.TranslationsManager
import app.navgraph.NavHostSetup
import app.player.MusicPlayerViewModel
import app.player.PlayerViewModelFactory
import app.store.AppState
import app.store.PurchaseAction
import app.ui.common.ThemeSetup
import app.ui.render.CompositionLocals
import app.ui.render.LocalAsyncViewHost
import app.ui.render.LocalFavoritesRepository
import app.ui.render.LocalWalletRepository
import app.ui.theme.ColorPalette
import app.ui.theme.DefaultPalettes
import content.models.PurchaseOption
import kotlinx.coroutines.Dispatchers
import ui.ColumnScope

/**
 * The launcher activity. Its content is the app's root composable, MainContent2, built from the
 * state holders created here.
 */
class MainActivity : AppCompatActivity() {
    /** Set from rememberNavController on every pass of the root content. */
    lateinit var navController: NavHostController

    /**
     * The app's action router (an ActionHandler), rebuilt by the root content on every pass. Its JVM
     * getter is renamed so that it does not clash with Context.getMainExecutor().
     */
    @get:JvmName("getActionExecutor")
    lateinit var mainExecutor: (ColumnScope) -> Unit

    /** The translations of the current language, set by the root content. */
    lateinit var translationsManager: TranslationsManager

    /** The action of the deep link that opened the activity; delivered once, then cleared. */
    var deepLink: ColumnScope? = null

    /** False until the root content has built the first action router. */
    fun hasActionExecutor() = ::mainExecutor.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.data?.let { deepLink = OpenUriAction(it) }
        setContent {
            val viewModel: MainViewModel = viewModel()
            val player: MusicPlayerViewModel = viewModel(factory = PlayerViewModelFactory(applicationContext, Dispatchers.Main))
            val appState = viewModel.state.collectAsState()
            val scope = rememberCoroutineScope()
            val dialogState = remember { mutableStateOf<AnalyticsListener?>(null) }
            val translations = remember { mutableStateOf(TranslationsManager(scope)) }
            val pendingAction = remember { mutableStateOf<ColumnScope?>(null) }
            val palette = remember { mutableStateOf(DefaultPalettes.dark()) }
            val permissionRequested = remember { mutableStateOf(false) }
            val layoutDirection = remember { mutableStateOf(LayoutDirection.Ltr) }
            LaunchedEffect(appState.value.appLanguage) {
                LanguageConfigCoroutine(scope, this@MainActivity, resources.configuration, translations, appState)(this)
            }
            LaunchedEffect(appState.value) { DialogObserverCoroutine(dialogState, appState)(this) }
            ThemeSetup.applySystemBars(palette.value) {
                // the texts that screens and dialogs pass through localized(): the stand-in's translations;
                // the signed-in flag under the name the router (its login prompt), the library, the profile icon
                // and onboarding read; the favourites, the wallet and the remote configuration, which the screens and
                // the bottom sheets and dialogs (outside the navigation host) read
                CompositionLocalProvider(
                    CompositionLocals.LocalOverlay provides translations.value,
                    CompositionLocals.LocalEnabled provides appState.value.isAuthenticated,
                    LocalFavoritesRepository provides viewModel.articleRepository,
                    LocalWalletRepository provides viewModel.walletRepository,
                    CompositionLocals.LocalRemoteConfiguration provides viewModel.configuration,
                ) {
                    MainContent2(
                        player, this, appState, viewModel, dialogState, scope, LocalUriHandler.current,
                        translations, pendingAction, palette, permissionRequested, layoutDirection
                    )()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { deepLink = OpenUriAction(it) }
    }

    /** Opens the action's URL outside the app, in the app that handles it. */
    fun handleExternalAction(vm: MainViewModel, action: ExternalAction) {
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(action.url)))
    }

    /** The value of [key] in the configuration section [group], or null. */
    fun getConfigValue(state: AppState, key: String, group: String): Any? = configValue(state, key, group)

    /**
     * The main screen: the locals that screens read, around the navigation host. The host comes only
     * once the analytics tracker is there ([isBookmarksEnabled], MainContent's dialogShown): each change
     * of destination, the first one included, logs an event, which needs the tracker.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun showNavigation(
        isBookmarksEnabled: Boolean,
        config: ArticleDto,
        versionUpdate: VersionUpdate?,
        sheetState: ModalBottomSheetState,
        viewModel: MainViewModel,
        onResult: (Boolean) -> Unit
    ) {
        val state = viewModel.state.collectAsState().value
        val application = application as MainApplication
        if (!isBookmarksEnabled) return
        CompositionLocalProvider(
            // The splash restarts its flow when this changes: a new value only with a new configuration.
            LocalRemoteConfig provides remember(state.configStructure) { state },
            CompositionLocals.LocalNavController provides navController,
            CompositionLocals.LocalSignedIn provides state.isAuthenticated,
            CompositionLocals.LocalSubscribedTypeIds provides state.subscriptionsTypeIds,
            LocalAsyncViewHost provides application.connector,
            CompositionLocals.LocalStructureRegistry provides application.connector.resolver,
        ) {
            NavHostSetup(navController, mainExecutor, sheetState, config, versionUpdate, viewModel, onResult, application)
        }
    }

    object ComposeContent {
        fun currentState(state: State<AppState>): AppState = state.value

        fun getCurrentConfig(state: State<AppState>): AppState = state.value

        fun getConfigState(state: MutableState<TranslationsManager>): TranslationsManager = state.value

        fun reset(state: MutableState<Boolean>) {
            state.value = false
        }
    }

    companion object {
        /** The main screen for the current configuration; see [showNavigation]. */
        @OptIn(ExperimentalMaterialApi::class)
        @Composable
        fun let(
            activity: MainActivity,
            dialogShown: Boolean,
            config: ArticleDto,
            versionUpdate: VersionUpdate?,
            sheetState: ModalBottomSheetState,
            viewModel: MainViewModel,
            onSplashChanged: (Boolean) -> Unit
        ) = MainContentLauncher(activity, dialogShown, config, versionUpdate, sheetState, viewModel, onSplashChanged)()

        fun configValue(state: AppState, key: String, group: String): String? =
            findConfigValue(state.configStructure, key, group, false)

        /** The newsletter dialog's text, from the "popups" configuration. */
        fun newsletterMessage(activity: MainActivity, state: AppState): String? =
            configValue(state, "newsletterMessage", "popups")

        fun purchaseDialogParams(activity: MainActivity, state: AppState): Map<String, String> =
            getStaticContentLinks(state.configStructure)

        /** Subscribes again to [product]; silently when the "popups" configuration says so. */
        fun renewSubscription(activity: MainActivity, viewModel: MainViewModel, product: PurchaseOption, state: AppState, migrateSubId: Long?) {
            val silent = configValue(state, "silentSubscription", "popups").toBoolean()
            viewModel.dispatch(PurchaseAction.SelectPurchaseOption(product, silent, migrateSubId))
        }
    }
}
