/*
 * Builds the root Compose content of the activity. It obtains two view models, collects player and
 * bottom-sheet state, and creates a large set of saved and remembered state holders. It then
 * starts effects that write into those holders, and draws one dialog for each raised flag above a
 * MainScaffold. Dialog callbacks clear or raise other flags, so dialogs can chain across passes:
 * the renewal confirmation raises onPayRef, and the renew branch may then raise onDismissRef for
 * the reconfirm popup. activity.navController and activity.mainExecutor are reassigned on each
 * pass, and the dialogs read them afterwards. The companion holds small state accessors and the
 * logic that plays a stored track or requests its download.
 */
package com.evtetra.mca

import android.content.Context
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import analytics.AnalyticsListener
import catalog.model.ArticleModel
import com.evtetra.mca.receivers.DownloadReceivers
import app.download2.MainViewModel
import app.download2.PermissionsHandler
import app.download2.Screen
import app.download2.addPurchasedArticleToUserWallet
import app.download2.getStoragePermissions
import app.download2.getStaticContentLinks
import app.favorites.local.TranslationsManager
import app.game.isDtoType
import app.markdown.OpenUrl
import app.markdown.ServiceUtils
import app.ui.support.SharedUtils
import app.ui.theme.ColorPalette
import authdialog.AuthDialogScreen
import content.models.PurchaseOption
import ui.ColumnScope
import ui.dialogs.showDeviceLimitDialog
import ui.dialogs.showReconfirmPurchase
import ui.dialogs.showSubscriptionStatus
import app.player.MusicPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import es.vodafone.games.R
import unnamed.RemoteConfiguration
import java.io.File
import java.util.Currency

// Root content of MainActivity: holds the screen state, starts the effects and shows the dialogs.
@OptIn(ExperimentalMaterialApi::class)
class MainContent2(
    @JvmField val dispatcher: MusicPlayerViewModel,
    @JvmField val activity: MainActivity,
    @JvmField val configState: State<app.store.AppState>,
    @JvmField val appController: MainViewModel,
    @JvmField val sessionState: MutableState<AnalyticsListener?>,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val themeInfo: UriHandler,
    @JvmField val purchaseState: MutableState<TranslationsManager>,
    @JvmField val paymentState: MutableState<ColumnScope?>,
    @JvmField val userState: MutableState<ColorPalette>,
    @JvmField val permissionGranted: MutableState<Boolean>,
    @JvmField val windowSize: MutableState<LayoutDirection>
) {

    /**
     * Runs on every recomposition in a fixed order: state creation, effects, installation of the
     * executor, the flag-driven dialogs, the scaffold, and finally the auth dialog. Because it is
     * a composable, state writes made inside the dialog branches schedule another pass rather than
     * taking effect mid-pass.
     */
    @Composable
    operator fun invoke() {
            val context = LocalContext.current
            // A new factory is built on every pass, but viewModel() uses it only when the store
            // owner does not already hold a DownloadViewModel, so the same instance comes back
            // each time.
            val downloadFactory = app.download3.DownloadViewModelFactory(context)
            // The lookup throws when no owner is provided, so this content must be composed under
            // a ViewModelStoreOwner. Both view models come from this same nearest owner.
            val downloadOwner = LocalViewModelStoreOwner.current
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val downloadViewModel = viewModel(app.download3.DownloadViewModel::class.java, downloadOwner, null, downloadFactory)
            val bottomSheetOwner = LocalViewModelStoreOwner.current
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Passing a null factory makes viewModel() fall back to the owner's default factory to
            // create the BottomSheetViewModel.
            val bottomSheetViewModel = viewModel(app.filter.BottomSheetViewModel::class.java, bottomSheetOwner, null, null)
            // The fresh BottomSheetState is the value shown until the view model's flow emits.
            // Later emissions recompose this content and restart the sheet effect below.
            val bottomSheetVisible = bottomSheetViewModel.state.collectAsState(bottomSheet.BottomSheetState())

            // Holds the PlayerState collected from the dispatcher. A default PlayerState stands in
            // until the first emission.
            val purchaseChannelState = dispatcher.state.collectAsState(player.PlayerState())

            val scaffoldState: ScaffoldState = rememberScaffoldState()
            // Survives configuration change and process recreation; its first value comes from
            // FalseBoolProvider. It is shared with the sheet handler, ActionHandler and
            // MainScaffold.
            val selectedCategory = rememberSaveable(init = FalseBoolProvider)
            // Keyed on two holders whose identity does not change between passes, so the same
            // handler instance is given to the sheet state and to the effect below.
            val sheetConfirm = remember(selectedCategory, bottomSheetVisible) { SheetStateChangeHandler(selectedCategory, bottomSheetVisible) }
            // The sheet always starts Hidden. Changes to its state go through the cached
            // SheetStateChangeHandler.
            val bsState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, confirmValueChange = sheetConfirm, skipHalfExpanded = true)
            // show() and hide() do not ask confirmValueChange, so the handler also gets each target the sheet takes
            LaunchedEffect(bsState.targetValue, bottomSheetVisible.value.bottomSheetType) { sheetConfirm(bsState.targetValue) }

            // navController is assigned on every pass, before anything reads it.
            activity.navController = rememberNavController()
            // Starts as null and is shared with navDestinationSyncCoroutine, ActionHandler and
            // MainScaffold.
            val splashVisible = remember { mutableStateOf<unnamed.ConfigNavHostState?>(null) }
            // Read from a composition local and handed only to ActionHandler.
            val featureEnabled = app.ui.render.CompositionLocals.LocalEnabled.current

            // Each saved flag gets its first value from its own provider object and is restored
            // after process recreation. sessionRef is only read, at the Screen() check.
            val sessionRef = rememberSaveable(init = FalseFlagProvider)
            // onLogoutRef gates the purchase dialog. It is shared with EventCollectorJob,
            // OnPurchaseClickAction and AuthResultHandler.
            val onLogoutRef = rememberSaveable(init = DefaultFalseStateProvider)
            // onNavRef gates the renewal confirmation, and onPayRef gates the renew step that
            // follows it.
            val onNavRef = rememberSaveable(init = criticalFailureState)
            val onPayRef = rememberSaveable(init = loadingStateIndicator)
            // contentVisibleRef gates the newsletter dialog. onApiRef gates the auth web view, and
            // onShowRef gates the status dialog.
            val contentVisibleRef = rememberSaveable(init = isPurchaseDialogVisibleToUser)
            val onApiRef = rememberSaveable(init = modalSheetVisibility)
            val onShowRef = rememberSaveable(init = reconfirmationVisibilityState)
            // purchaseFlowRef controls the overlay: AppScreen.showScreen() is composed while it is
            // true. Most dialog branches set it to false when they show, and the renew branch sets
            // it to true.
            val purchaseFlowRef = rememberSaveable(init = contentContentMode)
            // Not saved, and handed only to EventCollectorJob.
            val pendingActionState = remember { mutableStateOf<MainViewModel.CheckWalletStateData?>(null) }
            // The casts give these flags the writable MutableState<Boolean> type that the branches
            // below assign through. onSuccessRef gates the OTP dialog, onDismissRef the reconfirm
            // popup, onConfirmRef the promo card, and onDataRef the URL opening. onPlayRef is
            // given to MainScaffold.
            val onSuccessRef = rememberSaveable(init = FalseSupplierA) as MutableState<Boolean>
            val priceStateRef = rememberSaveable(init = FalseSupplierB) as MutableState<Boolean>
            val onDismissRef = rememberSaveable(init = FalseSupplierC) as MutableState<Boolean>
            val onConfirmRef = rememberSaveable(init = FalseSupplierD) as MutableState<Boolean>
            val onDataRef = rememberSaveable(init = FalseSupplierE) as MutableState<Boolean>
            val onPlayRef = rememberSaveable(init = FalseSupplierF) as MutableState<Boolean>
            // onOpenPurchaseRef holds the URL opened by the onDataRef branch, and onAnswerRef
            // holds the auth URL shown in the web view.
            val onShowLoginRef = rememberSaveable { EmptyStringProvider() as MutableState<String> }
            val onLoginRef = rememberSaveable(init = ZeroLongProvider)
            val onOpenPurchaseRef = rememberSaveable { EmptyStringSupplier() as MutableState<String> }
            val onAnswerRef = rememberSaveable { mutableStateOf("") }
            // onDevicesRef gates the device-limit dialog, which lists the contents of
            // devicesState.
            val onDevicesRef = rememberSaveable { FalseStateProvider() as MutableState<Boolean> }
            val devicesState = remember { mutableStateOf<List<device.Device>>(emptyList()) }
            // These plain remembered holders outlive recomposition but not process recreation.
            // priceDetailState feeds the status title and the reconfirm popup, renewalState holds
            // the current article, and eventAmountState holds the renewal option read by the
            // renewal branches.
            val priceDetailState = remember { mutableStateOf<PurchaseOption?>(null) }
            val renewalState = remember { mutableStateOf<ArticleModel?>(null) }
            val eventAmountState = remember { mutableStateOf<PurchaseOption?>(null) }
            // When true, the renew branch skips the reconfirm popup and dispatches the purchase
            // directly.
            val proStateState = remember { mutableStateOf(false) }
            // A null or empty value, together with a non-DTO renewal option, lets the renew branch
            // renew at once.
            val unsubSkuState = remember { mutableStateOf<List<content.models.ConsumeOption>?>(null) }
            // Read through readTimestamp and passed to renewSubscription.
            val titleState = remember { mutableStateOf<Long?>(null) }
            val purchaseItemState = remember { mutableStateOf<catalog.model.SubscriptionPlanModel?>(null) }
            val priceInfoState = remember { mutableStateOf<String?>(null) }
            // Starts as an empty string rather than null. The status dialog maps a null value to
            // "" as well.
            val titleAltState = remember { mutableStateOf<String?>("") }
            // Starts at GenericERROR. Only SuccessPurchase and SuccessConsumeTrack make the status
            // branch add the article to the wallet.
            val statusState = remember { mutableStateOf(app.account.ResultStatus.GenericERROR) }
            val subscriptionTitleState = remember { mutableStateOf("") }
            // The two product-list holders travel inside prodListS1 and prodListS2, read through
            // .element.
            val prodListS1 = kotlin.jvm.internal.Ref.ObjectRef<MutableState<List<PurchaseOption>>>()
            // remember returns the same holder on every pass, so each new Ref wrapper points at
            // the state that the once-launched EventCollectorJob received from the first pass.
            prodListS1.element = remember { mutableStateOf(emptyList()) }
            val prodListS2 = kotlin.jvm.internal.Ref.ObjectRef<MutableState<List<content.models.ConsumeOption>>>()
            prodListS2.element = remember { mutableStateOf(emptyList()) }
            // Shared with EventCollectorJob and OtpSubmitHandler.
            val subscriptionDateState = remember { mutableStateOf<subscription.models.OneTimePurchase?>(null) }
            // Handed only to loadAnalyticsConfig.
            val channelState = remember { mutableStateOf(false) }

            // remember keeps a single Lazy for the life of this composition, so
            // DownloadReceiverProvider creates the receiver only on the first .value read.
            val onBackRef = remember { lazy(DownloadReceiverProvider) }
            val backContext = LocalContext.current

            stringResource(R.string.deeplink_scheme)
            stringResource(R.string.deeplink_host)

            // The handlers are reattached on every pass, so the receiver always reports to the
            // current appController. This happens before DownloadReceiverEffect is handed over.
            val receiver = onBackRef.value
            // New handler objects are built on every pass, each wrapping the current
            // appController.
            val completeHandler = InstallIdHandler(appController)
            val errorHandler = DownloadProgressHandler(appController)
            receiver.completeHandler = completeHandler
            receiver.errorHandler = errorHandler
            // With the Unit key the effect runs once when this content enters composition, and its
            // disposal runs when it leaves. It receives the Lazy rather than the receiver itself.
            DisposableEffect(Unit, effect = DownloadReceiverEffect(activity, onBackRef))

            // Reruns syncFlagCoroutine with purchaseFlowRef each time the loading flag flips, for
            // example false to true and back to false.
            val ready = MainActivity.ComposeContent.currentState(configState).isLoading
            LaunchedEffect(ready) { syncFlagCoroutine(purchaseFlowRef, configState) }

            // Keyed on the whole current state object, so the effect restarts whenever a new,
            // unequal state value arrives.
            LaunchedEffect(MainActivity.ComposeContent.currentState(configState)) { loadAnalyticsConfig(configState, appController, activity, sessionState, channelState) }
            // The true key launches the job only once. It keeps the holders from the first pass
            // and observes later changes through them.
            LaunchedEffect(true) { EventCollectorJob(appController, activity, scaffoldState, coroutineScope, backContext, prodListS1, prodListS2, dispatcher, themeInfo, downloadViewModel, purchaseFlowRef, purchaseState, devicesState, onDevicesRef, configState, purchaseItemState, onConfirmRef, onShowLoginRef, onLogoutRef, onApiRef, onAnswerRef, onDataRef, onOpenPurchaseRef, onLoginRef, priceStateRef, subscriptionTitleState, statusState, onShowRef, subscriptionDateState, onSuccessRef, renewalState, priceDetailState, titleAltState, purchaseChannelState, pendingActionState).run() }

            // Starts with the current route, or "" when there is no destination yet. The
            // purchase-dialog and newsletter branches check it for "static-content".
            val currentUri = remember { mutableStateOf(activity.navController.currentDestination?.route ?: "") }
            LaunchedEffect(true) { navDestinationSyncCoroutine(activity, currentUri, splashVisible) }

            // Reading .value here subscribes this content to player updates. Each new state
            // restarts the effect with onPlayRef.
            val playerState = purchaseChannelState.value
            LaunchedEffect(playerState) { uiStateVisibilityCoroutine(purchaseChannelState, onPlayRef) }

            // The effect reruns deliverPendingAction whenever this boolean changes between passes.
            val hasApiEvent = activity.hasActionExecutor()
            LaunchedEffect(hasApiEvent) { deliverPendingAction(activity) }
            // The executor is rebuilt on every pass, before any dialog below reads it.
            activity.mainExecutor = ActionHandler(activity, dispatcher, appController, backContext, bsState, selectedCategory, coroutineScope, bottomSheetViewModel, featureEnabled, purchaseItemState, priceInfoState, renewalState, configState, onConfirmRef, purchaseFlowRef, scaffoldState, purchaseState, paymentState, userState, onShowRef, splashVisible, contentVisibleRef)

            // Launched once and runs for as long as this content stays composed.
            LaunchedEffect(true) { MainActivityDownloadCoroutine(dispatcher, bsState, activity, appController) }

            if (sessionRef.value) {
                Screen()
            }

            // Opens the stored URL once and then clears the flag during composition. The next pass
            // skips this branch until the flag is raised again.
            if (isReconfirmShown(onDataRef)) {
                OpenUrl(readMessage(onOpenPurchaseRef))
                onDataRef.value = false
            }

            // Status dialog. While onShowRef is true it hides the overlay and, on a success
            // status, adds the current article to the wallet.
            if (isErrorShown(onShowRef)) {
                setDialogVisible(purchaseFlowRef, false)
                if (statusState.value == app.account.ResultStatus.SuccessPurchase || statusState.value == app.account.ResultStatus.SuccessConsumeTrack) {
                    val purchasedItem = readSubscription(renewalState)
                    if (purchasedItem != null) {
                        addPurchasedArticleToUserWallet(purchasedItem)
                    }
                }
                val errorStatus = statusState.value
                val statusProduct = priceDetailState.value
                // Uses the product title from ServiceUtils.getTitle and otherwise falls back to
                // the article title, then to "". For example, with no product and an article
                // titled "X", the title is "X".
                var titleText: String? = if (statusProduct == null) null else ServiceUtils.getTitle(statusProduct, false)
                if (titleText == null) {
                    titleText = readSubscription(renewalState)?.title ?: ""
                }
                val labels = MainActivity.ComposeContent.currentState(configState).contingents
                val subscriptionTitle = readFooter(subscriptionTitleState)
                val titleAlt = titleAltState.value
                // Null when there is no product or the product has no amount.
                val productCode = priceDetailState.value?.amount?.toString()
                val primaryAction = OnPurchaseClickAction(appController, onLogoutRef, renewalState, activity)
                val secondaryAction = PurchaseRequestAction(appController)
                showSubscriptionStatus(null, primaryAction, secondaryAction, LibraryTabNavigationAction(activity), errorStatus, labels, titleText, subscriptionTitle, titleAlt ?: "", productCode)
            }

            // Purchase dialog, shown while onLogoutRef is true and the current route is not a
            // static-content one.
            if (isNetworkShown(onLogoutRef)) {
                val progressRoute = currentUri.value
                // Nothing is shown for a route that contains "static-content". The
                // overlay flag is also left untouched in that case.
                if (!progressRoute.contains("static-content")) {
                    setDialogVisible(purchaseFlowRef, false)
                    val item = readSubscription(renewalState)
                    // The product lists are read through .element, the shared holders described
                    // above.
                    val prodListS1List = prodListS1.element.value
                    val prodListS2List = prodListS2.element.value
                    val purchaseEventList = MainActivity.purchaseDialogParams(activity, MainActivity.ComposeContent.currentState(configState))
                    val purchaseSkus = purchaseItemState.value?.title
                    val purchaseTitle = readSubtitle(priceInfoState)
                    val executor = activity.mainExecutor
                    val billing = appController.configuration
                    // Defaults to false when appController has no configuration.
                    val showLegal = billing?.showLegalSubModal ?: false
                    val confirmTxt = stringResource(R.string.confirm)
                    val cancelTxt = stringResource(R.string.cancel)
                    val selection = SubscriptionStateUpdater(appController, eventAmountState, proStateState, unsubSkuState, titleState, onNavRef, onPayRef)
                    val dismiss = ResetAppStateAction(appController, purchaseItemState, purchaseFlowRef)
                    // Keyed on the two holders, so the same action instance is kept between
                    // passes. The selection and dismiss actions are rebuilt on every pass.
                    val detailsUpdate = remember(priceDetailState, titleAltState) { SetVersionAndDurationAction(priceDetailState, titleAltState) }
                    app.purchase.showPurchaseDialog(article = item, subscriptions = prodListS1List, consumeOptions = prodListS2List, onConfirmBtnClicked = selection, onCancelBtnClicked = dismiss, attributes = purchaseEventList, content = executor, title = purchaseSkus, subtitle = purchaseTitle, positiveButtonText = confirmTxt, negativeButtonText = cancelTxt, isSubscriptionSelected = showLegal, subscriptionSelected = detailsUpdate)
                }
            }

            // Renewal confirmation, built from the localized message with price and cycle filled
            // in.
            if (isVisibleFlag(onNavRef)) {
                // Currency.getInstance throws for a null or unknown code. runCatching captures
                // that failure so the fallback below can apply.
                val symbol = runCatching {
                    val renewalData = readRenewalPrice(eventAmountState)
                    Currency.getInstance(renewalData?.currency).symbol
                }
                val currencyCode = readRenewalPrice(eventAmountState)?.currency
                // Falls back to the currency code when no symbol could be resolved.
                val symbolText = symbol.getOrElse { currencyCode ?: "" }
                val extraTxt = stringResource(R.string.reConfirmRenewMessage)
                val cycle = eventAmountState.value?.billingCycle ?: readSubscription(renewalState)?.category
                // Replaces the literal text "{cycle} {category}" with the renewal option's billing
                // cycle, or with the article's category when the option has none.
                val expiryTxt = extraTxt.replace("{cycle} {category}", cycle.toString())
                val priceText = eventAmountState.value?.amount.toString()
                val configuration = app.ui.render.CompositionLocals.LocalRemoteConfiguration.current
                val priceSeparator = configuration?.priceSeparator ?: "."
                // The price separator applies only to the amount. With symbol "€", amount 4.99 and
                // separator ",", "{price}" becomes "€4,99". Without a configuration, "." is kept.
                val formattedPrice = expiryTxt.replace("{price}", symbolText + priceText.replace(".", priceSeparator))
                val purchaseEventList = getStaticContentLinks(MainActivity.ComposeContent.currentState(configState).configStructure)
                val executor = activity.mainExecutor
                // Confirming raises onPayRef, so the renew branch runs on the next pass.
                // Cancelling clears onNavRef.
                val renewConfirm = remember(onPayRef) { SetTrueAction(onPayRef) }
                val renewDismiss = remember(onNavRef) { SetVisibleFalseAction(onNavRef) }
                ui.dialogs.showLogoutDialog(title = formattedPrice, links = purchaseEventList, onConfirmBtnClicked = renewConfirm, onCancelBtnClicked = renewDismiss, onLinkClick = executor)
            }

            // Renew step. It clears the confirmation, selection, purchase-dialog and its own flags
            // first, so it runs once per raise, then turns the overlay on.
            if (isPurchaseDialogShown(onPayRef)) {
                onNavRef.value = false
                purchaseItemState.value = null
                onLogoutRef.value = false
                onPayRef.value = false
                setDialogVisible(purchaseFlowRef, true)
                val renewalFlag = unsubSkuState.value
                // Renews at once when the renewal product is not a DTO one and no unsubscribe SKUs
                // are pending. Otherwise it shows the reconfirm popup or sends a Purchase event.
                if (!isDtoType(readRenewalPrice(eventAmountState)) && (renewalFlag == null || renewalFlag.isEmpty())) {
                    // eventAmountState must hold an option here, since !! throws otherwise.
                    MainActivity.renewSubscription(activity, appController, eventAmountState.value!!, MainActivity.ComposeContent.currentState(configState), readTimestamp(titleState))
                } else {
                    val config = MainActivity.ComposeContent.currentState(configState)
                    // parseBoolean is true only for "true" in any letter case. A null or missing
                    // config value gives false and leads to the purchase dispatch.
                    if (java.lang.Boolean.parseBoolean(MainActivity.configValue(config, "showReconfirmingPurchasePopup", "reconfirmingPurchasePopup")) && !proStateState.value) {
                        // Copies the pending SKUs into the second product list, stores the renewal
                        // option for the popup, and raises onDismissRef so the reconfirm popup
                        // shows on the next pass.
                        val reconfirmList = prodListS2.element
                        val skuList = unsubSkuState.value ?: emptyList()
                        reconfirmList.value = skuList
                        priceDetailState.value = eventAmountState.value
                        onDismissRef.value = true
                    } else {
                        val purchaseSkuText = readSubscription(renewalState)?.id ?: ""
                        val purchaseItemSubscription = renewalState.value?.title ?: ""
                        val renewalEntry = unsubSkuState.value
                        // Dispatches the purchase with the article id and title, both defaulting
                        // to "", along with the pending SKU list.
                        appController.dispatch(app.store.PurchaseAction.OneTimePurchaseOption(purchaseSkuText, purchaseItemSubscription, renewalEntry, null))
                    }
                }
                // Logged whichever path the renewal took.
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().sendEvent(eventAmountState.value, titleAltState.value))
            }

            // Auth web view, shown while onApiRef is true. AuthResultHandler receives onApiRef and
            // the purchase holders it needs to continue the flow.
            if (isLoadingShown(onApiRef)) {
                val authUrl = readTitle(onAnswerRef)
                val handled = AuthResultHandler(appController, activity, prodListS2, onApiRef, subscriptionTitleState, configState, onLogoutRef, renewalState, priceDetailState, purchaseFlowRef, titleAltState)
                app.auth2.showAuthWebView(authUrl, handled)
            }

            // OTP dialog. It hides the overlay and reads the code length from config key
            // "otpLength" under "popups".
            if (isSheetShown(onSuccessRef)) {
                setDialogVisible(purchaseFlowRef, false)
                val otpTitle = stringResource(R.string.otpDialogTitle)
                val otpMessage = stringResource(R.string.otpDialogDescription)
                val otpConfirmText = stringResource(R.string.otpDialogPositiveBtn)
                val billing = MainActivity.ComposeContent.currentState(configState)
                // Defaults to 4 when the value is missing. A non-numeric value makes toInt() throw
                // NumberFormatException.
                val otpProvider = MainActivity.configValue(billing, "otpLength", "popups")?.toInt() ?: 4
                val otpDialogHandler = OtpSubmitHandler(activity, renewalState, subscriptionDateState, appController, onSuccessRef, purchaseFlowRef)
                val otpDismiss = remember(onSuccessRef) { ResetFlagAction(onSuccessRef) }
                ui.dialogs.CodeConfirmDialog(otpDialogHandler, otpDismiss, otpProvider, null, otpTitle, otpMessage, "", otpConfirmText, androidx.compose.ui.text.input.KeyboardType.Number)
            }

            // Reconfirm popup, raised by the renew branch. Its loader action also receives
            // purchaseFlowRef and the product list.
            if (isPopupShown(onDismissRef)) {
                setDialogVisible(purchaseFlowRef, false)
                val devDetailLoader = SubmitSearchAction(onDismissRef, purchaseFlowRef, priceDetailState, activity, appController, prodListS2, renewalState)
                val devDetailDismiss = remember(onDismissRef) { HideVisibleAction(onDismissRef) }
                val devDetailFirst = readSubscription(renewalState)
                // The amount as text, or "" when there is no product or no amount.
                val devDetailSecond = priceDetailState.value?.amount?.toString() ?: ""
                val devDetailMsisdn = readPriceInfo(priceDetailState)?.description ?: ""
                showReconfirmPurchase(devDetailLoader, devDetailDismiss, devDetailFirst, devDetailSecond, devDetailMsisdn)
            }

            // Promo card for the selected plan. Its two actions are remembered on the plan and
            // flag holders, so they stay the same between passes.
            if (isLoginPopupShown(onConfirmRef)) {
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchOffers())
                val sessionInfoPatterns = MainActivity.ComposeContent.currentState(configState).configStructure
                val additionalInfoHandler = activity.mainExecutor
                val offerInfoHandler = purchaseItemState.value
                val offerInfoRefresh = remember(purchaseItemState, onConfirmRef) { ClearSelectionAction(purchaseItemState, onConfirmRef) }
                val offerInfoRetry = remember(purchaseItemState, onConfirmRef) { ResetSelectionAction(purchaseItemState, onConfirmRef) }
                ui.dialogs.PromoCardScreen(content = sessionInfoPatterns, subscriptionPlanModel = offerInfoHandler, onEvent = additionalInfoHandler, onCancelBtnClicked = offerInfoRefresh, onTextCopied = offerInfoRetry)
            }

            // Newsletter dialog, skipped on static-content routes like the purchase dialog.
            // SearchSubmitHandler receives the overlay flag as well as its own.
            if (isProgressShown(contentVisibleRef)) {
                val additionalInfoMsg = currentUri.value
                if (!additionalInfoMsg.contains("static-content")) {
                    val additionalInfoText = MainActivity.newsletterMessage(activity, MainActivity.ComposeContent.currentState(configState))
                    val additionalInfoIntent = SearchSubmitHandler(appController, contentVisibleRef, purchaseFlowRef)
                    val additionalInfoAction = remember(contentVisibleRef) { DismissVisibleAction(contentVisibleRef) }
                    val additionalInfoLabel = activity.mainExecutor
                    ui.dialogs.NewsletterDialog(additionalInfoText, onAccept = additionalInfoIntent, onDismiss = additionalInfoAction, onAction = additionalInfoLabel)
                }
            }

            // The overlay is composed after the dialogs above, on any pass where purchaseFlowRef
            // is true.
            if (isOtpShown(purchaseFlowRef)) {
                ui.dialogs.AppScreen.showScreen()
            }

            if (isRefreshing(onDevicesRef)) {
                // The device-limit dialog takes an ArrayList, so the stored list is cast to that
                // type.
                val device = readDevices(devicesState) as ArrayList<device.Device>
                val onDevice = DeviceSelectionHandler(appController, onDevicesRef)
                showDeviceLimitDialog(onDevice, DismissEventAction(appController, onDevicesRef), device)
            }

            // Storage permission request. It is composed only while permissionGranted is true.
            if (permissionGranted.value) {
                val messageText = stringResource(R.string.permissionUnavailable)
                val currentSessionInfo = permissionGranted.value
                val currentSessionToken = getStoragePermissions()
                // permissionGranted is reset when the result arrives, so the request is issued
                // once per grant.
                PermissionsHandler(currentSessionInfo, currentSessionToken) {
                    // The flag is reset before the result is handled, and LoginResultHandler is
                    // built fresh for each result with the localized message.
                    MainActivity.ComposeContent.reset(permissionGranted)
                    LoginResultHandler(activity, messageText, renewalState)(it)
                }
            }

            val debugStr = "configuration ---> " + MainActivity.ComposeContent.currentState(configState).configStructure
            println(debugStr)

            // Only the scaffold gets the layout direction from windowSize. The dialogs composed
            // above keep the surrounding direction.
            CompositionLocalProvider(LocalLayoutDirection provides windowSize.value) {
                MainScaffold(scaffoldState, windowSize, userState, activity, selectedCategory, bottomSheetViewModel, bsState, onPlayRef, configState, paymentState, bottomSheetVisible, appController, splashVisible, sessionState, coroutineScope)()
            }

            // Auth dialog, composed last. It hides the overlay whenever authIsOpen is set.
            if (MainActivity.ComposeContent.currentState(configState).authIsOpen) {
                // True only when sign-in is required and config key "showLoginPopup" under
                // "popups" parses as true.
                val auth = if (MainActivity.ComposeContent.currentState(configState).showSignInRequiredDialog) {
                    val authConfig = MainActivity.ComposeContent.currentState(configState)
                    java.lang.Boolean.parseBoolean(MainActivity.configValue(authConfig, "showLoginPopup", "popups"))
                } else false
                setDialogVisible(purchaseFlowRef, false)
                // Without a configuration these default to false, "" and 0.
                val insight = appController.configuration?.inAppLogin ?: false
                val appBridge = appController.configuration?.countryCode ?: ""
                val remoteConfig = appController.configuration?.msisdnDigitsCount ?: 0
                val authCountryCode = activity.navController
                val authErrorHandler = activity.mainExecutor
                AuthDialogScreen(auth, insight, appBridge, remoteConfig, authCountryCode, authErrorHandler)
            }
    }

    /**
     * Static accessors that invoke uses to read and write the state holders. Reading a holder
     * through them during composition subscribes the caller to it, as a direct .value read would.
     */
    companion object {
        @JvmStatic
        fun isVisibleFlag(flag: MutableState<Boolean>): Boolean = flag.value

        // Plays the item from storage when it is already downloaded, otherwise requests the download.
        @JvmStatic
        fun startDownload(dispatcher: MusicPlayerViewModel, appController: MainViewModel, item: ArticleModel, forceDownload: Boolean, showDialog: Boolean, ids: List<String>?) {
            // A null download path becomes "", so the existence check below runs on an empty path.
            val savePath = app.download2.resolveDownloadPath(item) ?: ""
            val file = File(savePath)
            // PrepareTrack is dispatched first on every call, with the article as JSON. showDialog
            // becomes resetPlaylist, and ids becomes the playable list.
            dispatcher.dispatch(player.PlayerAction.PrepareTrack(com.google.gson.Gson().toJson(item), resetPlaylist = showDialog, currentPlayableList = ids))
            // A stored file is played unless forceDownload is set. In every other case the article
            // URI is requested instead.
            if (file.exists() && !forceDownload) {
                dispatcher.dispatch(player.PlayerAction.StartTrack(com.google.gson.Gson().toJson(item), savePath, true))
            } else {
                // Audio-book chapters return here without any request, so only PrepareTrack was
                // dispatched for them.
                if (item.type == "AUDIO_BOOK_CHAPTER") {
                    return
                }
                // The request carries the article JSON and its id, or "" when the id is null.
                appController.dispatch(app.store.PurchaseAction.PrepareMediaArticleURI(com.google.gson.Gson().toJson(item), item.id ?: ""))
            }
        }

        @JvmStatic
        fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
            // Writes the flag. Inside composition this schedules another pass that reads the new
            // value.
            flag.value = value
        }

        @JvmStatic
        fun readSelectedItem(state: MutableState<ArticleModel?>): ArticleModel? = state.value

        @JvmStatic
        fun startDownloadAll(dispatcher: MusicPlayerViewModel, appController: MainViewModel, item: ArticleModel, forceDownload: Boolean, ids: ArrayList<String>) {
            startDownload(dispatcher, appController, item, forceDownload, true, ids)
        }

        @JvmStatic
        fun isPurchaseDialogShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isProgressShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isLoadingShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isErrorShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isOtpShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun setDialogVisible(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        @JvmStatic
        fun isSheetShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isPopupShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isLoginPopupShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun isReconfirmShown(state: MutableState<Boolean>): Boolean = state.value

        @JvmStatic
        fun readMessage(state: MutableState<String>): String = state.value

        @JvmStatic
        fun readTitle(state: MutableState<String>): String = state.value

        @JvmStatic
        fun isRefreshing(state: MutableState<Boolean>): Boolean = state.value

        /**
         * Returns the holder's list as stored. invoke casts it to ArrayList for the device-limit
         * dialog.
         */
        @JvmStatic
        fun readDevices(state: MutableState<List<device.Device>>): List<device.Device> = state.value

        @JvmStatic
        fun readPriceInfo(state: MutableState<PurchaseOption?>): PurchaseOption? = state.value

        @JvmStatic
        fun readSubscription(state: MutableState<ArticleModel?>): ArticleModel? = state.value

        @JvmStatic
        fun readRenewalPrice(state: MutableState<PurchaseOption?>): PurchaseOption? = state.value

        @JvmStatic
        fun isNetworkShown(state: MutableState<Boolean>): Boolean = state.value

        /**
         * Null when no timestamp has been stored. The value is passed unchanged to
         * renewSubscription.
         */
        @JvmStatic
        fun readTimestamp(state: MutableState<Long?>): Long? = state.value

        @JvmStatic
        fun readSubtitle(state: MutableState<String?>): String? = state.value

        @JvmStatic
        fun readFooter(state: MutableState<String>): String = state.value
    }
}
