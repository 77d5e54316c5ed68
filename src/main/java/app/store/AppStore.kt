package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.runOnDispatcher
import app.session.AuthState
import app.store.downloaded.DownloadIdWalletUpdater
import app.wallet2.FetchUserWalletCase
import app.session.FetchStatus
import app.session.InternalStore
import app.domain.ArticleDto
import app.articledetails.loadArticle
import app.normero.FetchContentDeliveryUrlContinuation
import app.normero.NormeRoStore
import app.normero.OneTimePurchaseCoroutine
import app.normero.PaywallEvent
import app.normero.SubscribeCoroutine
import app.normero.VerifyPurchaseOtpCoroutine
import content.models.ContentType
import content.models.CurrentUserSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import preferences.readPreference
import presentation.BaseStore
import java.util.Locale

/**
 * The app's store behind MainViewModel: routes each PurchaseAction to its job in this package and
 * keeps the flags the jobs share. The jobs run one intent at a time (see BaseStore); the session
 * observers run for the life of scope.
 */
class AppStore(private val scope: CoroutineScope) :
    BaseStore<AppState, PurchaseAction, ViewAction>(scope, AppState(Locale.getDefault().language)) {

    /** The session store, under the name the jobs read. */
    val internalStore: InternalStore get() = internalStore()

    // Set by authenticateCoroutine; the next invalidation then refreshes the subscriptions.
    var isBlocked = false

    // A guest's add-to-favourites request, sent again by flushPendingAction once user data loads.
    var hasPendingAnalytics = false
    var pendingSourceId: String? = null
    var pendingContentType: String? = null
    var pendingReferrer: String? = null

    // Reported with WalletLoaded, then reset (ListCollector).
    var walletLoadPending = false

    override suspend fun handleIntent(
        currentState: AppState,
        intent: PurchaseAction,
        updateState: (AppState) -> Unit,
        emitEffect: (ViewAction) -> Unit
    ) {
        when (intent) {
            is PurchaseAction.InitAppState -> {
                updateState(currentState.copy(isLoading = true, favsContentTypes = intent.favsContentTypes, walletContentTypes = intent.walletContentTypes))
                // Launched, not awaited: the language observer started from the configuration runs on.
                scope.launch { runJob { InitAppState(it).invoke { update -> state.value = state.value.copy(versionUpdate = update) } } }
                scope.launch { runJob { AppStateConfigLoader(it, intent.configStructure).invoke { config -> onConfigLoaded(it, config) } } }
            }
            is PurchaseAction.Invalidate -> runJob { InvalidateState(updateState, currentState, intent, this, emitEffect).invoke(scope, it) }
            is PurchaseAction.Authenticate -> runJob { authenticateCoroutine(it, intent, emitEffect) }
            PurchaseAction.OpenDeviceList -> runJob { FetchUserDevices(this, emitEffect)(it) }
            is PurchaseAction.RemoveDevices -> runJob { RemoveDevices(this, intent.devices)(it) }
            PurchaseAction.DevicesRemoved -> runJob { RegisterUserDevice(this, emitEffect)(it) }
            is PurchaseAction.FetchCurrentUserSubscription ->
                runJob { FetchCurrentUserSubscription(this, emitEffect, updateState, currentState, intent.subscriptionsTypeIds)(it) }
            is PurchaseAction.FetchPurchasableSubscription -> runJob { FetchPurchasableSubscription(this, intent.subscriptionsTypeIds)(it) }
            is PurchaseAction.SelectPlans -> runJob { FetchPurchasableSubscription(this, intent.ids)(it) }
            is PurchaseAction.SelectPurchaseOption -> intent.PurchaseOption.purchaseIdentifier?.toLongOrNull()
                ?.let { sendIntent(PurchaseAction.Subscribe(it, intent.silentSubscription, intent.migrateSubId)) }
            is PurchaseAction.Subscribe ->
                runJob { SubscribeCoroutine(paywall, intent.silentSubscription, intent.purchaseId, intent.migrateSubId)(it) }
            PurchaseAction.ReloadSubscriptions -> refreshSubscriptions(emitEffect)
            PurchaseAction.RetryConnection -> reloadUserData {}
            PurchaseAction.LogOut -> {
                updateState(currentState.copy(isAuthenticated = false, isSubscribed = false, currentUserSubscription = emptyList()))
                runJob { ResetSubscriptionDataAction(this)(it) }
            }
            PurchaseAction.ShowPaymentHistory -> internalStore.state.value.let {
                updateState(currentState.copy(currentUserSubscription = it.currentUserSubscription, isSubscribed = it.isSubscribed))
            }
            is PurchaseAction.AddToFavorites ->
                runJob { addToFavoritesCoroutine(it, intent.articleId, intent.contentType, intent.articleName, emitEffect) }
            is PurchaseAction.RemoveFromFavorites -> runJob { RemoveFromFavoritesAction(intent.gameId, intent.contentType, this, emitEffect)(it) }
            is PurchaseAction.ArticleDownloadUrl -> runJob { processIntentFlowCoroutine(it, intent, this, emitEffect) }
            is PurchaseAction.FetchCollectionPurchasedArticles -> runJob { LoadArticlesEffect(intent, emitEffect).invoke(scope, it) }
            is PurchaseAction.FetchAlbumEntries -> runJob { LoadArticleEffect(intent, emitEffect).invoke(scope, it) }
            is PurchaseAction.GetArticleWalletStatus -> runJob { LoadPreferencesEffect(intent, this, emitEffect).invoke(scope, it) }
            // A play tap: the root screen hands its tracks to the player, the first to play, all as its list.
            is PurchaseAction.PlayItem -> emitEffect(ViewAction.PlayTracks(listOfNotNull(intent.source)))
            is PurchaseAction.PlayItems -> emitEffect(ViewAction.PlayTracks(intent.sources.filterNotNull()))
            // A share: the root screen hands the article's link to the system's share sheet.
            is PurchaseAction.ShareItem -> emitEffect(ViewAction.ShareArticle(intent.articleId))
            is PurchaseAction.PrepareMediaArticleURI -> runJob { PrepareStreamingUri(intent.articleId, intent.articleJson, emitEffect).invoke(it) }
            is PurchaseAction.DownloadingStatusChanged ->
                runJob { DownloadIdWalletUpdater(intent.downloadId, AppGraph.eventBus, intent.status).updateWalletStateDownloadId(it) }
            is PurchaseAction.SubscribeToNewLetter -> runJob { SubscribeToNewsletter(intent.email, emitEffect)(it) }
            is PurchaseAction.FetchPartnerRedirectionUrl ->
                runJob { FetchUserProfileData(this, intent.partnerName.orEmpty(), intent.subTypesIds.orEmpty())(it) }
            is PurchaseAction.PublishPartnerRedirectionUrl -> emitEffect(ViewAction.PublishPartnerRedirectionUrl(intent.url))
            is PurchaseAction.AppLanguageChanged -> updateState(currentState.copy(appLanguage = intent.appLanguage, languageChanged = true))
            is PurchaseAction.UpdateDeviceSettings -> updateState(currentState.copy(deviceSettings = intent.deviceSettings))
            is PurchaseAction.UpdateContingents -> updateState(currentState.copy(contingents = intent.contingents))
            is PurchaseAction.UpdateConfigFeatures -> updateState(currentState.copy(configFeatures = intent.configFeatures))
            is PurchaseAction.OpenAuthDialog -> updateState(
                currentState.copy(authIsOpen = true, showSignInRequiredDialog = intent.showSignInRequiredDialog, authDialogData = intent.data)
            )
            is PurchaseAction.CloseAuthDialog -> updateState(currentState.copy(authIsOpen = false, authDialogData = null))
            is PurchaseAction.OpenNetworkErrorScreen -> emitEffect(ViewAction.OpenNetworkErrorScreen(HashMap(intent.data)))
            is PurchaseAction.OpenGenericStructure -> emitEffect(ViewAction.NavigateToGenericStructure(intent.data))
            is PurchaseAction.OpenGameDetails -> emitEffect(ViewAction.NavigateToGameDetails(intent.articleId))
            is PurchaseAction.OpenPaymentDialog ->
                emitEffect(ViewAction.OpenPaymentDialog(intent.paymentOptions, intent.consumeOptions, intent.articleId))
            is PurchaseAction.OpenSubscriptionWebView -> emitEffect(ViewAction.OpenSubscriptionWebView(intent.url))
            is PurchaseAction.OnlineArticleDeliveryUrl -> emitEffect(ViewAction.OpenChromeCustomTab(intent.deliveryUrl))
            // An online game is started through the paywall (sign-in, its options, then its play URL).
            is PurchaseAction.PlayOnlineGame -> paywall.loadArticle(ContentType.OnlineGame, null, intent.articleId, intent.articleName)
            // A music download's URL: the paywall's job asks the delivery service, and answers with a paywall event.
            is PurchaseAction.FetchContentDeliveryUrl ->
                runJob { FetchContentDeliveryUrlContinuation(intent.contentType, paywall, intent.articleId, intent.articleName, intent.articleName)(scope, it) }
            // A track or an album for sale: the paywall (sign-in, then its purchase options in the payment dialog).
            is PurchaseAction.PurchaseMusicArticle -> paywall.loadArticle(intent.contentType, null, intent.articleId, intent.articleName)
            // A one-time purchase (an article bought with its PIN): the paywall's jobs start it, then verify the PIN.
            is PurchaseAction.OneTimePurchaseOption -> runJob { OneTimePurchaseCoroutine(paywall, intent.articleId, intent.articleName)(scope, it) }
            is PurchaseAction.VerifyOneTimePurchasePin ->
                runJob { VerifyPurchaseOtpCoroutine(intent.articleId, intent.oneTimePurchase, intent.pin, paywall)(it) }
            is PurchaseAction.OpenVerifyPurchaseOtpDialog -> emitEffect(ViewAction.OpenVerifyPurchaseOtpDialog(intent.oneTimePurchase))
            is PurchaseAction.VerifyPurchaseOtpError ->
                emitEffect(ViewAction.VerifyPurchaseOtpError(intent.paymentTransactionUuid, intent.purchaseToken, intent.isWrongOtp))
            is PurchaseAction.OpenStatusSubscriptionDialog -> emitEffect(ViewAction.OpenStatusSubscriptionDialog(intent.status, intent.errorTxt))
            is PurchaseAction.GetDeliveryUrlFailed -> emitEffect(ViewAction.GetDeliveryUrlFailed(intent.articleId, intent.contentType))
            PurchaseAction.DismissDialog -> emitEffect(ViewAction.DismissAction)
            PurchaseAction.CancelPurchase -> emitEffect(ViewAction.HideSubscriptions)
            PurchaseAction.ReloadContent -> emitEffect(ViewAction.ReloadAction)
            else -> Unit
        }
    }

    /**
     * The paywall's store, shared with the details pages, where the subscribe job runs: the results it reports that
     * this store has intents for (sign-in, purchase options, an online game's play URL …) come back here as those intents.
     */
    private val paywall: NormeRoStore =
        (AppGraph.normeRoStore ?: NormeRoStore(scope).also { AppGraph.normeRoStore = it }).also { paywall ->
            // Undispatched, so the collector listens before the first job runs: the paywall's events are not replayed.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                paywall.eventFlow.collect { event ->
                    when (event) {
                        is PaywallEvent.OpenSubscriptionWebView -> sendIntent(PurchaseAction.OpenSubscriptionWebView(event.url))
                        is PaywallEvent.OpenStatusSubscriptionDialog -> sendIntent(PurchaseAction.OpenStatusSubscriptionDialog(event.status, event.errorTxt))
                        is PaywallEvent.NavigateToNetworkError -> sendIntent(PurchaseAction.OpenNetworkErrorScreen(event.data))
                        is PaywallEvent.NavigateToAuthentication -> sendIntent(PurchaseAction.OpenAuthDialog(data = event.data))
                        is PaywallEvent.OpenSubscriptionDialog ->
                            sendIntent(PurchaseAction.OpenPaymentDialog(event.paymentOptions, event.consumeOptions, event.articleId))
                        is PaywallEvent.PublishOnlineArticleDeliveryUrl -> sendIntent(PurchaseAction.OnlineArticleDeliveryUrl(event.deliveryUrl))
                        is PaywallEvent.OpenVerifyPurchaseOtpDialog -> sendIntent(PurchaseAction.OpenVerifyPurchaseOtpDialog(event.oneTimePurchase))
                        is PaywallEvent.VerifyPurchaseOtpError ->
                            sendIntent(PurchaseAction.VerifyPurchaseOtpError(event.paymentTransactionUuid, event.purchaseToken, event.isWrongOtp))
                        else -> Unit
                    }
                }
            }
        }

    /** Runs a job with the app's dependencies, off the main thread; the intent waits for it. */
    private suspend fun runJob(job: suspend (AppDependencies) -> Unit) = runOnDispatcher(Dispatchers.Default, job)

    /**
     * The configuration structure is kept in state, then its languages are applied: after each
     * translation load the chosen language (saved preference, else the API's) becomes the app language.
     */
    private suspend fun onConfigLoaded(connector: AppDependencies, config: ArticleDto?) {
        if (config == null) {
            state.value = state.value.copy(isLoading = false, appInitiationFailed = true)
            return
        }
        state.value = state.value.copy(isLoading = false, appInitiationFailed = false, configStructure = config)
        collectLanguagesConfig(connector, config)
            .catch { processIntentTranslationFallback(it) }
            .collect { IntentTranslationCollector(this).emit(readPreference(connector.application, "translateLanguage")) }
    }

    fun collectLanguagesConfig(session: AppDependencies, config: ArticleDto): Flow<Boolean> =
        flow { CollectLanguagesConfig(session, config, this@AppStore)(this) }

    fun fetchTranslations(session: AppDependencies, language: String): Flow<Boolean> =
        flow { FetchTranslations(session, language)(this) }

    /** Signs the user out: the stored tokens are cleared, then collectInternalStateCoroutine sends Invalidate and LogOut. */
    suspend fun logout() {
        runJob { AppGraph.createRequestPipeline(it.application, it.apiService).clearTokens() }
        internalStore.setAuthState(AuthState.GUEST)
    }

    /**
     * Syncs the user's data: the favourites of each configured type, then the wallet of the
     * configured types, which ListCollector reports as WalletLoaded. Then calls [onLoaded].
     */
    suspend fun reloadUserData(onLoaded: () -> Unit) {
        runJob { connector ->
            val favorites = AppGraph.getSyncManager(connector.application, connector.apiService)
            val wallet = AppGraph.getDatabaseRepository(connector.application, connector.viewConfiguration, connector.apiService)
            flow {
                state.value.favsContentTypes.forEach { favorites.fetchFavorites(it) }
                emitAll(FetchUserWalletCase(wallet)(state.value.deviceId.toString(), state.value.walletContentTypes))
            }
                .catch { SyncUserDataErrorHandler()(it) }
                .collect(ListCollector(this) { effects.tryEmit(it) })
        }
        internalStore.setFetchStatus(FetchStatus.FETCHED)
        onLoaded()
    }

    suspend fun refreshSubscriptions(onEvent: (ViewAction) -> Unit) = runJob {
        FetchCurrentUserSubscription(this, onEvent, { state.value = it }, state.value, state.value.subscriptionsTypeIds)(it)
    }

    fun onSubscriptionsLoaded(subscriptions: List<CurrentUserSubscription>) = internalStore.setSubscriptions(subscriptions)

    suspend fun onSubscriptionsError(error: Throwable) =
        handlePermissionException(error, internalStore, null) { effects.tryEmit(ViewAction.RetryAction) }

    // Must stay last: the observers may send intents at once, which read the members above.
    init {
        scope.launch { collectInternalStateCoroutine() }
        scope.launch { CollectInternalStateOne(this@AppStore).invoke(this) }
        scope.launch { CollectInternalStateTwo(this@AppStore).invoke(this) }
        scope.launch { CollectInternalStateThree(this@AppStore).invoke(this) }
        scope.launch { CollectInternalStateFour(this@AppStore).invoke(this) }
    }

    companion object {
        /** Sends a guest's saved add-to-favourites request once, now that user data is loaded. */
        fun flushPendingAction(store: AppStore, onEvent: (ViewAction) -> Unit) {
            if (!store.hasPendingAnalytics) return
            store.hasPendingAnalytics = false
            store.sendIntent(
                PurchaseAction.AddToFavorites(store.pendingSourceId.orEmpty(), store.pendingReferrer.orEmpty(), store.pendingContentType.orEmpty())
            )
        }
    }
}

/** BaseStore.handlePermissionException in the named form the jobs call it. */
suspend fun BaseStore.Companion.handlePermissionException(
    error: Throwable,
    store: InternalStore,
    logoutCallback: (() -> Unit)?,
    handler: () -> Unit
) = handlePermissionException(error, store, logoutCallback, handler)

/** The same, called on the error. */
suspend fun Throwable.handlePermissionException(store: InternalStore, presenter: (() -> Unit)?, onRetry: () -> Unit) =
    BaseStore.handlePermissionException(this, store, presenter, onRetry)
