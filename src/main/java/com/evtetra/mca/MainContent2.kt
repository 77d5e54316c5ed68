package com.evtetra.mca

import android.content.Context
import androidx.compose.ui.platform.l2_2
import com.evtetra.mca.receivers.DownloadReceivers
import f0.a4_2
import f0.i3_2
import f0.j3_2
import f0.r3_2
import f0.x2_2
import app.download2.ExtensionsKt
import app.download2.MainViewModel
import app.download2.PermissionRequestKt
import app.download2.ScreenKt
import app.download2.StorageUtils
import app.auth2.AuthWebViewKt
import `in`.AuthDialogScreenKt
import j0.d3_2
import ui.dialogs.AppScreen
import ui.dialogs.CodeConfirmDialog
import ui.dialogs.DeviceLimitDialogKt
import ui.dialogs.LogoutDialogKt
import ui.dialogs.NewsletterDialogKt
import ui.dialogs.PromoCardKt
import ui.dialogs.ReconfirmPurchaseDialogKt
import ui.dialogs.SubscriptionStatusKt
import app.purchase.PurchaseDialogKt
import app.player.MusicPlayerViewModel
import unnamed.RemoteConfiguration
import java.io.File
import java.util.Currency

// Root content of MainActivity: holds the screen state, starts the effects and shows the dialogs.
class MainContent2(
    @JvmField val dispatcher: MusicPlayerViewModel,
    @JvmField val activity: MainActivity,
    @JvmField val configState: d3_2<app.store.AppState>,
    @JvmField val appController: MainViewModel,
    @JvmField val sessionState: j0.m1_2<analytics.SessionState>,
    @JvmField val coroutineScope: nt.h0,
    @JvmField val themeInfo: l2_2,
    @JvmField val purchaseState: j0.m1_2<app.favorites.local.PurchaseState>,
    @JvmField val paymentState: j0.m1_2<nu.PaymentState>,
    @JvmField val userState: j0.m1_2<av.UserState>,
    @JvmField val permissionGranted: j0.m1_2<Boolean>,
    @JvmField val windowSize: j0.m1_2<j2.k_2>
) : dt.m_2(2), ct.p_2 {

    /**
     * One pass of the root content. The state holders are created first, then the effects, then
     * one block per dialog. Each dialog block is drawn only while its own flag holder is true.
     */
    override fun o0(o2: Any?, o3: Any?): Any? {
        val composer = o2 as j0.h_2
        // Nothing changed since the last composition: skip the content.
        if (((o3 as Number).toInt() and 0xb) == 2 && composer.r()) {
            composer.v()
        } else {
            val contextLocal = androidx.compose.ui.platform.f0_2.b_4
            val context = composer.u(contextLocal) as Context
            val downloadFactory = app.download3.DownloadViewModelFactory(context)
            composer.e(564614654)
            // Throws when no ViewModelStoreOwner is available. Both models below are looked up
            // through that owner.
            val downloadOwner = i4.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // The download model is built through downloadFactory because it needs the Context.
            // The bottom-sheet model below passes no factory.
            val downloadModel = ai.l_2.O(app.download3.DownloadViewModel::class.java, downloadOwner, null, downloadFactory, composer)
            composer.F()
            val downloadViewModel = downloadModel as app.download3.DownloadViewModel
            composer.e(564614654)
            val bottomSheetOwner = i4.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val bottomSheetModel = ai.l_2.O(app.filter.BottomSheetViewModel::class.java, bottomSheetOwner, null, null, composer)
            composer.F()
            val bottomSheetViewModel = bottomSheetModel as app.filter.BottomSheetViewModel
            // BottomSheetState(0) is the value used until the state flow gives one.
            val bottomSheetVisible = ai.b_2.u(bottomSheetViewModel.getState(), bottomSheet.BottomSheetState(0), null, composer, 2)

            // PlayerState(null, 63) is the value used until the player flow gives one.
            val purchaseChannelState = ai.b_2.u(dispatcher.getState(), player.PlayerState(null, 63), null, composer, 2)

            val scaffoldState: a4_2 = r3_2.c(composer)
            val selectedCategory = a3.b_2.d(arrayOf<Any?>(), null, InitialSelectedCategory, composer, 6) as j0.m1_2<Any?>
            composer.e(511388516)
            val sheetChanged = composer.H(selectedCategory) or composer.H(bottomSheetVisible)
            var sheetConfirm = composer.f()
            // The confirm callback is built once and cached. It is rebuilt only when
            // selectedCategory or bottomSheetVisible reports a change, so it never holds a stale
            // pair.
            if (sheetChanged || sheetConfirm == j0.h_2.a_2.a) {
                sheetConfirm = SheetStateChangeConfirm(selectedCategory, bottomSheetVisible)
                composer.B(sheetConfirm)
            }
            composer.F()
            // The sheet always starts Hidden. Changes to its state go through the cached
            // SheetStateChangeConfirm.
            val bsState: i3_2 = x2_2.c(j3_2.Hidden, null, true, sheetConfirm as SheetStateChangeConfirm, composer, 2)

            // navController is assigned on every pass, before anything reads it. The route block
            // and the auth dialog below throw if it is still null.
            activity.navController = p6.q_2.b(arrayOf<o6.d0_2>(), composer)
            composer.e(-492369756)
            var splashRemembered = composer.f()
            val empty = j0.h_2.a_2.a
            // The holder is created on the first pass only. Later passes get the same holder back,
            // so its value survives recomposition. Every other block of this shape below works the
            // same way.
            if (splashRemembered == empty) {
                splashRemembered = ai.b_2.j0(null)
                composer.B(splashRemembered)
            }
            composer.F()
            val splashVisible = splashRemembered as j0.m1_2<Any?>
            val featureEnabled = composer.u(app.ui.render.CompositionLocals.LocalEnabled) as Boolean

            // The flag names do not match the dialogs they drive. onDataRef drives the message,
            // onShowRef the status dialog, onLogoutRef the purchase dialog, onNavRef the renew
            // dialog, onPayRef the renew action, onApiRef the auth web view, onSuccessRef the OTP
            // dialog, onDismissRef the reconfirm dialog, onConfirmRef the promo card,
            // contentVisibleRef the newsletter, onDevicesRef the device limit, and purchaseFlowRef
            // the loading overlay.
            val sessionRef = a3.b_2.d(arrayOf<Any?>(), null, InitialSessionFlag, composer, 6) as j0.m1_2<Boolean>
            val onLogoutRef = a3.b_2.d(arrayOf<Any?>(), null, InitialLogoutFlag, composer, 6) as j0.m1_2<Boolean>
            val onNavRef = a3.b_2.d(arrayOf<Any?>(), null, InitialNavFlag, composer, 6) as j0.m1_2<Boolean>
            val onPayRef = a3.b_2.d(arrayOf<Any?>(), null, InitialPayFlag, composer, 6) as j0.m1_2<Boolean>
            val contentVisibleRef = a3.b_2.d(arrayOf<Any?>(), null, InitialContentVisibleFlag, composer, 6) as j0.m1_2<Boolean>
            val onApiRef = a3.b_2.d(arrayOf<Any?>(), null, InitialApiFlag, composer, 6) as j0.m1_2<Boolean>
            val onShowRef = a3.b_2.d(arrayOf<Any?>(), null, InitialShowFlag, composer, 6) as j0.m1_2<Boolean>
            val purchaseFlowRef = a3.b_2.d(arrayOf<Any?>(), null, InitialPurchaseFlowFlag, composer, 6) as j0.m1_2<Boolean>
            composer.e(-492369756)
            var pendingRemembered = composer.f()
            if (pendingRemembered == empty) {
                pendingRemembered = ai.b_2.j0(null)
                composer.B(pendingRemembered)
            }
            composer.F()
            val pendingActionState = pendingRemembered as j0.m1_2<Any?>
            val onSuccessRef = a3.b_2.d(arrayOf<Any?>(), null, InitialSuccessFlag, composer, 6) as j0.m1_2<Boolean>
            val priceStateRef = a3.b_2.d(arrayOf<Any?>(), null, InitialPriceState, composer, 6) as j0.m1_2<Any?>
            val onDismissRef = a3.b_2.d(arrayOf<Any?>(), null, InitialDismissFlag, composer, 6) as j0.m1_2<Boolean>
            val onConfirmRef = a3.b_2.d(arrayOf<Any?>(), null, InitialConfirmFlag, composer, 6) as j0.m1_2<Boolean>
            val onDataRef = a3.b_2.d(arrayOf<Any?>(), null, InitialDataFlag, composer, 6) as j0.m1_2<Boolean>
            val onPlayRef = a3.b_2.d(arrayOf<Any?>(), null, InitialPlayState, composer, 6) as j0.m1_2<Any?>
            val onShowLoginRef = a3.b_2.d(arrayOf<Any?>(), null, InitialShowLoginState, composer, 6) as j0.m1_2<Any?>
            val onLoginRef = a3.b_2.d(arrayOf<Any?>(), null, InitialLoginState, composer, 6) as j0.m1_2<Any?>
            val onOpenPurchaseRef = a3.b_2.d(arrayOf<Any?>(), null, InitialOpenPurchaseMessage, composer, 6) as j0.m1_2<String>
            val onAnswerRef = a3.b_2.d(arrayOf<Any?>(), null, InitialAnswerUrl, composer, 6) as j0.m1_2<String>
            val onDevicesRef = a3.b_2.d(arrayOf<Any?>(), null, InitialDevicesFlag, composer, 6) as j0.m1_2<Boolean>

            composer.e(-492369756)
            var devicesRemembered = composer.f()
            if (devicesRemembered == empty) {
                devicesRemembered = ai.b_2.j0(rs.x_2.v)
                composer.B(devicesRemembered)
            }
            composer.F()
            val devicesState = devicesRemembered as j0.m1_2<List<device.Device>>
            composer.e(-492369756)
            var priceDetailRemembered = composer.f()
            if (priceDetailRemembered == empty) {
                priceDetailRemembered = ai.b_2.j0(null)
                composer.B(priceDetailRemembered)
            }
            composer.F()
            val priceDetailState = priceDetailRemembered as j0.m1_2<content.models.Product?>
            composer.e(-492369756)
            var renewalRemembered = composer.f()
            if (renewalRemembered == empty) {
                renewalRemembered = ai.b_2.j0(null)
                composer.B(renewalRemembered)
            }
            composer.F()
            val renewalState = renewalRemembered as j0.m1_2<catalog.model.ContentItem?>
            composer.e(-492369756)
            var eventAmountRemembered = composer.f()
            if (eventAmountRemembered == empty) {
                eventAmountRemembered = ai.b_2.j0(null)
                composer.B(eventAmountRemembered)
            }
            composer.F()
            val eventAmountState = eventAmountRemembered as j0.m1_2<content.models.Product?>
            composer.e(-492369756)
            var proStateRemembered = composer.f()
            if (proStateRemembered == empty) {
                // Starts as false, so the reconfirm popup in the renew action can show until
                // something sets this holder.
                proStateRemembered = ai.b_2.j0(java.lang.Boolean.FALSE)
                composer.B(proStateRemembered)
            }
            composer.F()
            val proStateState = proStateRemembered as j0.m1_2<Boolean>
            composer.e(-492369756)
            var unsubSkuRemembered = composer.f()
            if (unsubSkuRemembered == empty) {
                unsubSkuRemembered = ai.b_2.j0(null)
                composer.B(unsubSkuRemembered)
            }
            composer.F()
            val unsubSkuState = unsubSkuRemembered as j0.m1_2<List<Any?>?>
            composer.e(-492369756)
            var titleRemembered = composer.f()
            if (titleRemembered == empty) {
                titleRemembered = ai.b_2.j0(null)
                composer.B(titleRemembered)
            }
            composer.F()
            val titleState = titleRemembered as j0.m1_2<Long?>
            composer.e(-492369756)
            var purchaseItemRemembered = composer.f()
            if (purchaseItemRemembered == empty) {
                purchaseItemRemembered = ai.b_2.j0(null)
                composer.B(purchaseItemRemembered)
            }
            composer.F()
            val purchaseItemState = purchaseItemRemembered as j0.m1_2<catalog.model.Offer?>
            composer.e(-492369756)
            var priceInfoRemembered = composer.f()
            if (priceInfoRemembered == empty) {
                priceInfoRemembered = ai.b_2.j0(null)
                composer.B(priceInfoRemembered)
            }
            composer.F()
            val priceInfoState = priceInfoRemembered as j0.m1_2<String?>
            composer.e(-492369756)
            var titleAltRemembered = composer.f()
            if (titleAltRemembered == empty) {
                // Starts as an empty string rather than null, so the status dialog and the
                // purchase details read it without a null check.
                titleAltRemembered = ai.b_2.j0("")
                composer.B(titleAltRemembered)
            }
            composer.F()
            val titleAltState = titleAltRemembered as j0.m1_2<String>
            composer.e(-492369756)
            var statusRemembered = composer.f()
            if (statusRemembered == empty) {
                // Starts as GenericERROR. Unless a success status is written first, the status
                // dialog skips the mark-purchased step.
                statusRemembered = ai.b_2.j0(app.account.ResultStatus.GenericERROR)
                composer.B(statusRemembered)
            }
            composer.F()
            val statusState = statusRemembered as j0.m1_2<app.account.ResultStatus>
            composer.e(-492369756)
            var subscriptionTitleRemembered = composer.f()
            if (subscriptionTitleRemembered == empty) {
                subscriptionTitleRemembered = ai.b_2.j0("")
                composer.B(subscriptionTitleRemembered)
            }
            composer.F()
            val subscriptionTitleState = subscriptionTitleRemembered as j0.m1_2<String>
            // The two product-list holders travel inside prodListS1 and prodListS2, read through
            // .v. Readers cast .v back to a holder before taking its list.
            val prodListS1 = dt.z_2<Any?>()
            composer.e(-492369756)
            var prodListS1Remembered = composer.f()
            if (prodListS1Remembered == empty) {
                prodListS1Remembered = ai.b_2.j0(rs.x_2.v)
                composer.B(prodListS1Remembered)
            }
            composer.F()
            prodListS1.v = prodListS1Remembered
            val prodListS2 = dt.z_2<Any?>()
            composer.e(-492369756)
            var prodListS2Remembered = composer.f()
            if (prodListS2Remembered == empty) {
                prodListS2Remembered = ai.b_2.j0(rs.x_2.v)
                composer.B(prodListS2Remembered)
            }
            composer.F()
            prodListS2.v = prodListS2Remembered
            composer.e(-492369756)
            var channelRemembered = composer.f()
            if (channelRemembered == empty) {
                channelRemembered = ai.b_2.j0(yj.ChannelState(false))
                composer.B(channelRemembered)
            }
            composer.F()
            val channelState = channelRemembered as j0.m1_2<yj.ChannelState>
            composer.e(-492369756)
            var subscriptionDateRemembered = composer.f()
            if (subscriptionDateRemembered == empty) {
                subscriptionDateRemembered = ai.b_2.j0(null)
                composer.B(subscriptionDateRemembered)
            }
            composer.F()
            val subscriptionDateState = subscriptionDateRemembered as j0.m1_2<Any?>

            val receiversInitializer = DownloadReceiversInitializer
            val onBackRef = qs.o(receiversInitializer)
            val backContext = composer.u(contextLocal) as Context

            ai.b_2.x0(es.vodafone.games.R.string.deeplink_scheme, composer)
            ai.b_2.x0(es.vodafone.games.R.string.deeplink_host, composer)

            // The handlers are reattached on every pass, so the receiver always reports to the
            // current appController. This happens before ReceiverRegistration is handed over.
            val receiver = onBackRef.value as DownloadReceivers
            val completeHandler = DownloadCompleteHandler(appController)
            val errorHandler = DownloadErrorHandler(appController)
            receiver.completeHandler = completeHandler
            receiver.errorHandler = errorHandler
            j0.w0_2.a(qs.s_2.a, ReceiverRegistration(activity, onBackRef), composer)

            val ready = MainActivity.ComposeContent.currentState(configState).ready
            composer.e(511388516)
            // ReadyEffect is rebuilt only when purchaseFlowRef or configState reports a change.
            // Otherwise the cached instance is passed again with the current ready value.
            val readyChanged = composer.H(purchaseFlowRef) or composer.H(configState)
            var readyEffect = composer.f()
            if (readyChanged || readyEffect == empty) {
                readyEffect = ReadyEffect(purchaseFlowRef, configState, null)
                composer.B(readyEffect)
            }
            composer.F()
            j0.w0_2.c(ready, readyEffect as ReadyEffect, composer)

            j0.w0_2.c(MainActivity.ComposeContent.currentState(configState).session, SessionEffect(configState, appController, activity, sessionState, channelState, null), composer)
            j0.w0_2.c(true, MainEventsEffect(appController, activity, scaffoldState, coroutineScope, backContext, prodListS1, prodListS2, dispatcher, themeInfo, downloadViewModel, purchaseFlowRef, purchaseState, devicesState, onDevicesRef, configState, purchaseItemState, onConfirmRef, onShowLoginRef, onLogoutRef, onApiRef, onAnswerRef, onDataRef, onOpenPurchaseRef, onLoginRef, priceStateRef, subscriptionTitleState, statusState, onShowRef, subscriptionDateState, onSuccessRef, renewalState, priceDetailState, titleAltState, purchaseChannelState, pendingActionState, null), composer)

            composer.e(-492369756)
            var routeRemembered = composer.f()
            if (routeRemembered == empty) {
                // Throws when navController is null. It was assigned earlier in this same pass.
                val controller = activity.navController ?: run {
                    dt.k_2.j("navController")
                    throw NullPointerException()
                }
                // Falls back to an empty route when there is nothing to read, so the
                // "static-content" checks never get null. The route is read only on the first
                // pass. After that, currentUri holds whatever has been written into it.
                val route = controller.f()?.C ?: ""
                routeRemembered = ai.b_2.j0(route)
                composer.B(routeRemembered)
            }
            composer.F()
            val currentUri = routeRemembered as j0.m1_2<String>
            j0.w0_2.c(true, RouteEffect(activity, currentUri, splashVisible, null), composer)

            val playerState = purchaseChannelState.value as player.PlayerState
            composer.e(511388516)
            // PlayerStateEffect is rebuilt only when onPlayRef or purchaseChannelState reports a
            // change.
            val playerChanged = composer.H(onPlayRef) or composer.H(purchaseChannelState)
            var playerEffect = composer.f()
            if (playerChanged || playerEffect == empty) {
                playerEffect = PlayerStateEffect(onPlayRef, purchaseChannelState, null)
                composer.B(playerEffect)
            }
            composer.F()
            j0.w0_2.c(playerState, playerEffect as PlayerStateEffect, composer)

            // Read before mainExecutor is replaced. On a pass where the activity had no executor
            // yet, this is false; on every later pass it is true.
            val hasApiEvent = activity.mainExecutor != null
            j0.w0_2.c(hasApiEvent, ExecutorEffect(activity, null), composer)
            // The executor is rebuilt on every pass, before any dialog below reads it. Those reads
            // throw when it is null.
            activity.mainExecutor = MainExecutor(activity, dispatcher, appController, backContext, bsState, selectedCategory, coroutineScope, bottomSheetViewModel, featureEnabled, purchaseItemState, priceInfoState, renewalState, configState, onConfirmRef, purchaseFlowRef, scaffoldState, purchaseState, paymentState, userState, onShowRef, splashVisible, contentVisibleRef)

            j0.w0_2.c(true, PlayerSheetEffect(dispatcher, bsState, activity, appController, null), composer)

            composer.e(-989983126)
            if (sessionRef.value) {
                ScreenKt.Screen(composer, 0)
            }
            composer.F()

            composer.e(-989983012)
            // onDataRef is cleared in the same pass that shows the message, so the call runs for
            // one pass each time the flag is set.
            if (isReconfirmShown(onDataRef)) {
                bf.c1_2.a(0, composer, readMessage(onOpenPurchaseRef))
                onDataRef.value = false
            }
            composer.F()

            composer.e(-989982827)
            if (isErrorShown(onShowRef)) {
                // Clears purchaseFlowRef, which drives the loading overlay further down, so the
                // overlay is not shown with this dialog.
                setDialogVisible(purchaseFlowRef, false)
                // Only the two success statuses mark the item as purchased, and only when
                // renewalState holds an item.
                if (statusState.value == app.account.ResultStatus.SuccessPurchase || statusState.value == app.account.ResultStatus.SuccessConsumeTrack) {
                    val purchasedItem = readSubscription(renewalState)
                    if (purchasedItem != null) {
                        ExtensionsKt.markPurchased(purchasedItem)
                    }
                }
                val errorStatus = statusState.value
                val statusProduct = priceDetailState.value
                composer.e(-989979245)
                // The title comes from the product when there is one. Otherwise it is the item's
                // title, or "" when there is no item either.
                var titleText: String? = if (statusProduct == null) null else bf.z0_2.s(statusProduct, false, composer, 1)
                composer.F()
                if (titleText == null) {
                    titleText = readSubscription(renewalState)?.title ?: ""
                }
                val labels = MainActivity.ComposeContent.currentState(configState).labels
                val subscriptionTitle = readFooter(subscriptionTitleState)
                val titleAlt = titleAltState.value
                val productCode = priceDetailState.value?.code
                val primaryAction = StatusPrimaryAction(appController, onLogoutRef, renewalState, activity)
                val secondaryAction = StatusSecondaryAction(appController)
                SubscriptionStatusKt.SubscriptionStatus(null, primaryAction, secondaryAction, StatusCloseAction(activity), errorStatus, labels, titleText, subscriptionTitle, titleAlt, productCode, composer, 262144, 1)
            }
            composer.F()

            composer.e(-989978759)
            if (isNetworkShown(onLogoutRef)) {
                val progressRoute = currentUri.value
                // Nothing is shown for a route that mt.m_2.O matches against "static-content". The
                // overlay flag is also left untouched in that case.
                if (!mt.m_2.O(progressRoute, "static-content", false)) {
                    setDialogVisible(purchaseFlowRef, false)
                    val item = readSubscription(renewalState)
                    val prodListS1List = (prodListS1.v as j0.m1_2<*>).value as List<*>
                    val prodListS2List = (prodListS2.v as j0.m1_2<*>).value as List<*>
                    val purchaseEventList = MainActivity.purchaseDialogParams(activity, MainActivity.ComposeContent.currentState(configState))
                    val purchaseSkus = purchaseItemState.value?.code
                    val purchaseTitle = readSubtitle(priceInfoState)
                    val executor = activity.mainExecutor ?: run {
                        dt.k_2.j("mainExecutor")
                        throw NullPointerException()
                    }
                    val billing = appController.remoteConfiguration
                    // The legal sub-modal is off when there is no remote configuration.
                    val showLegal = billing?.showLegalSubModal ?: false
                    val confirmTxt = ve.b_2.k(es.vodafone.games.R.string.confirm, composer, 0)
                    val cancelTxt = ve.b_2.k(es.vodafone.games.R.string.cancel, composer, 0)
                    val selection = PurchaseSelection(appController, eventAmountState, proStateState, unsubSkuState, titleState, onNavRef, onPayRef)
                    val dismiss = PurchaseDismiss(appController, purchaseItemState, purchaseFlowRef)
                    composer.e(511388516)
                    // The details callback is rebuilt only when priceDetailState or titleAltState
                    // reports a change.
                    val detailsChanged = composer.H(priceDetailState) or composer.H(titleAltState)
                    var detailsUpdate = composer.f()
                    if (detailsChanged || detailsUpdate == empty) {
                        detailsUpdate = PurchaseDetailsUpdate(priceDetailState, titleAltState)
                        composer.B(detailsUpdate)
                    }
                    composer.F()
                    PurchaseDialogKt.PurchaseDialog(item, prodListS1List, prodListS2List, selection, dismiss, purchaseEventList, executor, purchaseSkus, purchaseTitle, confirmTxt, cancelTxt, showLegal, detailsUpdate as PurchaseDetailsUpdate, composer, 262728, 0, 0)
                }
            }
            composer.F()

            composer.e(-989976066)
            if (isVisibleFlag(onNavRef)) {
                // Currency.getInstance throws on a null or unknown currency code. The Throwable is
                // caught here, so the fallback below is used instead of failing.
                val symbol: Any? = try {
                    val renewalData = readRenewalPrice(eventAmountState)
                    Currency.getInstance(renewalData?.currency).symbol
                } catch (e: Throwable) {
                    b0.l_2.A(e)
                }
                val currencyCode = readRenewalPrice(eventAmountState)?.currency
                // Falls back to the currency code when no symbol could be resolved.
                val symbolText = (if (symbol is qs.m_2.a_2) currencyCode else symbol) as String?
                val extraTxt = ve.b_2.k(es.vodafone.games.R.string.reConfirmRenewMessage, composer, 0)
                // The cycle comes from the renewal product, or from the item's category when there
                // is no product.
                val cycle = eventAmountState.value?.cycle ?: readSubscription(renewalState)?.category
                val expiryTxt = mt.m_2.K(extraTxt, false, "{cycle} {category}", cycle.toString())
                val priceText = eventAmountState.value?.price.toString()
                val configuration = composer.u(app.ui.render.CompositionLocals.LocalRemoteConfiguration) as RemoteConfiguration?
                val priceSeparator = configuration?.priceSeparator ?: "."
                val formattedPrice = mt.m_2.L(expiryTxt, "{price}", symbolText + mt.m_2.L(priceText, ".", priceSeparator))
                val purchaseEventList = ExtensionsKt.toStringMap(MainActivity.ComposeContent.currentState(configState).configuration())
                val executor = activity.mainExecutor ?: run {
                    dt.k_2.j("mainExecutor")
                    throw NullPointerException()
                }
                composer.e(1157296644)
                val confirmChanged = composer.H(onPayRef)
                var renewConfirm = composer.f()
                if (confirmChanged || renewConfirm == empty) {
                    renewConfirm = RenewConfirm(onPayRef)
                    composer.B(renewConfirm)
                }
                composer.F()
                composer.e(1157296644)
                val dismissChanged = composer.H(onNavRef)
                var renewDismiss = composer.f()
                if (dismissChanged || renewDismiss == empty) {
                    renewDismiss = RenewDismiss(onNavRef)
                    composer.B(renewDismiss)
                }
                composer.F()
                LogoutDialogKt.LogoutDialog(formattedPrice, null, null, purchaseEventList, null, renewConfirm as RenewConfirm, renewDismiss as RenewDismiss, executor, composer, 4096, 22)
            }
            composer.F()

            // All renew flags are cleared before anything else, so this action runs once each time
            // onPayRef is set. The overlay is switched on while the request is in progress.
            if (isPurchaseDialogShown(onPayRef)) {
                onNavRef.value = false
                purchaseItemState.value = null
                onLogoutRef.value = false
                onPayRef.value = false
                setDialogVisible(purchaseFlowRef, true)
                val renewalFlag = unsubSkuState.value
                // Renews at once when ai.i_2.m rejects the renewal product and no unsubscribe SKUs
                // are pending. Otherwise it shows the reconfirm popup or sends a Purchase event.
                if (!ai.i_2.m(readRenewalPrice(eventAmountState)) && (renewalFlag == null || renewalFlag.isEmpty())) {
                    MainActivity.renewSubscription(activity, appController, eventAmountState.value!!, MainActivity.ComposeContent.currentState(configState), readTimestamp(titleState))
                } else {
                    val config = MainActivity.ComposeContent.currentState(configState)
                    // parseBoolean gives true only for a value equal to "true", ignoring case; a
                    // missing value gives false. With proStateState still false, this shows the
                    // reconfirm popup.
                    if (java.lang.Boolean.parseBoolean(MainActivity.configValue(config, "showReconfirmingPurchasePopup", "reconfirmingPurchasePopup")) && !proStateState.value) {
                        val reconfirmList = prodListS2.v as j0.m1_2<Any?>
                        val skuList = unsubSkuState.value!!
                        // The SKUs go into the second product list and the renewal product becomes
                        // the price detail, so the reconfirm dialog can read both.
                        reconfirmList.value = skuList
                        priceDetailState.value = eventAmountState.value
                        onDismissRef.value = true
                    } else {
                        // A missing id or title is sent as "".
                        val purchaseSkuText = readSubscription(renewalState)?.id ?: ""
                        val purchaseItemSubscription = renewalState.value?.title ?: ""
                        val renewalEntry = unsubSkuState.value
                        appController.dispatch(app.store.PurchaseAction.OneTimePurchaseOption(purchaseSkuText, purchaseItemSubscription, renewalEntry, null))
                    }
                }
                te.a_2.B(te.a_2.x().K(eventAmountState.value, titleAltState.value))
            }

            composer.e(-989972572)
            // authUrl is read from onAnswerRef on every pass while the web view is shown.
            if (isLoadingShown(onApiRef)) {
                val authUrl = readTitle(onAnswerRef)
                val handled = AuthWebViewCallback(appController, activity, prodListS2, onApiRef, subscriptionTitleState, configState, onLogoutRef, renewalState, priceDetailState, purchaseFlowRef, titleAltState)
                AuthWebViewKt.AuthWebView(authUrl, handled, composer, 0)
            }
            composer.F()

            composer.e(-989967584)
            if (isSheetShown(onSuccessRef)) {
                // Clears purchaseFlowRef, so the loading overlay is not shown while the code is
                // being entered.
                setDialogVisible(purchaseFlowRef, false)
                val otpTitle = ve.b_2.k(es.vodafone.games.R.string.otpDialogTitle, composer, 0)
                val otpMessage = ve.b_2.k(es.vodafone.games.R.string.otpDialogDescription, composer, 0)
                val otpConfirmText = ve.b_2.k(es.vodafone.games.R.string.otpDialogPositiveBtn, composer, 0)
                val billing = MainActivity.ComposeContent.currentState(configState)
                // The code length comes from "otpLength" in "popups". It is 4 when the value is
                // missing.
                val otpProvider = MainActivity.configValue(billing, "otpLength", "popups")?.toInt() ?: 4
                val otpDialogHandler = OtpSubmit(activity, renewalState, subscriptionDateState, appController, onSuccessRef, purchaseFlowRef)
                composer.e(1157296644)
                val otpChanged = composer.H(onSuccessRef)
                var otpDismiss = composer.f()
                if (otpChanged || otpDismiss == empty) {
                    otpDismiss = OtpDismiss(onSuccessRef)
                    composer.B(otpDismiss)
                }
                composer.F()
                CodeConfirmDialog.OtpDialog(otpDialogHandler, otpDismiss as OtpDismiss, otpProvider, null, otpTitle, otpMessage, "", otpConfirmText, 3, composer, 1572864, 8)
            }
            composer.F()

            composer.e(-989965589)
            if (isPopupShown(onDismissRef)) {
                setDialogVisible(purchaseFlowRef, false)
                val devDetailLoader = ReconfirmAccept(onDismissRef, purchaseFlowRef, priceDetailState, activity, appController, prodListS2, renewalState)
                composer.e(1157296644)
                val reconfirmChanged = composer.H(onDismissRef)
                var devDetailDismiss = composer.f()
                if (reconfirmChanged || devDetailDismiss == empty) {
                    devDetailDismiss = ReconfirmDismiss(onDismissRef)
                    composer.B(devDetailDismiss)
                }
                composer.F()
                val devDetailFirst = readSubscription(renewalState)
                // The price is sent as "" when there is no product, and the description likewise.
                val devDetailSecond = priceDetailState.value?.price?.toString() ?: ""
                val devDetailMsisdn = readPriceInfo(priceDetailState)?.description() ?: ""
                ReconfirmPurchaseDialogKt.ReconfirmPurchaseDialog(devDetailLoader, devDetailDismiss as ReconfirmDismiss, devDetailFirst, devDetailSecond, devDetailMsisdn, composer, 512)
            }
            composer.F()

            composer.e(-989964253)
            if (isLoginPopupShown(onConfirmRef)) {
                te.a_2.B(te.a_2.x().t())
                val sessionInfoPatterns = ai.l_2.r(MainActivity.ComposeContent.currentState(configState).session)
                val additionalInfoHandler = activity.mainExecutor ?: run {
                    dt.k_2.j("mainExecutor")
                    throw NullPointerException()
                }
                val offerInfoHandler = purchaseItemState.value
                composer.e(511388516)
                // Both promo callbacks are rebuilt only when purchaseItemState or onConfirmRef
                // reports a change.
                val refreshChanged = composer.H(purchaseItemState) or composer.H(onConfirmRef)
                var offerInfoRefresh = composer.f()
                if (refreshChanged || offerInfoRefresh == empty) {
                    offerInfoRefresh = PromoAccept(purchaseItemState, onConfirmRef)
                    composer.B(offerInfoRefresh)
                }
                composer.F()
                composer.e(511388516)
                val retryChanged = composer.H(purchaseItemState) or composer.H(onConfirmRef)
                var offerInfoRetry = composer.f()
                if (retryChanged || offerInfoRetry == empty) {
                    offerInfoRetry = PromoDismiss(purchaseItemState, onConfirmRef)
                    composer.B(offerInfoRetry)
                }
                composer.F()
                PromoCardKt.PromoCard(sessionInfoPatterns, offerInfoHandler, additionalInfoHandler, offerInfoRefresh as PromoAccept, offerInfoRetry as PromoDismiss, composer, 8, 0)
            }
            composer.F()

            composer.e(-989963091)
            if (isProgressShown(contentVisibleRef)) {
                val additionalInfoMsg = currentUri.value
                // The newsletter uses the same "static-content" route rule as the purchase dialog.
                if (!mt.m_2.O(additionalInfoMsg, "static-content", false)) {
                    val additionalInfoText = MainActivity.newsletterMessage(activity, MainActivity.ComposeContent.currentState(configState))
                    val additionalInfoIntent = NewsletterAccept(appController, contentVisibleRef, purchaseFlowRef)
                    composer.e(1157296644)
                    val newsletterChanged = composer.H(contentVisibleRef)
                    var additionalInfoAction = composer.f()
                    if (newsletterChanged || additionalInfoAction == empty) {
                        additionalInfoAction = NewsletterDismiss(contentVisibleRef)
                        composer.B(additionalInfoAction)
                    }
                    composer.F()
                    val additionalInfoLabel = activity.mainExecutor ?: run {
                        dt.k_2.j("mainExecutor")
                        throw NullPointerException()
                    }
                    NewsletterDialogKt.NewsletterDialog(additionalInfoText, additionalInfoIntent, additionalInfoAction as NewsletterDismiss, additionalInfoLabel, composer, 0, 0)
                }
            }
            composer.F()

            composer.e(-989962201)
            // Many blocks above clear purchaseFlowRef, and the renew action sets it. This block
            // only reads it.
            if (isOtpShown(purchaseFlowRef)) {
                AppScreen.LoadingOverlay(composer, 0)
            }
            composer.F()

            composer.e(-989962080)
            if (isRefreshing(onDevicesRef)) {
                // The stored device list must be an ArrayList, or this cast throws.
                val device = readDevices(devicesState) as ArrayList<device.Device>
                val onDevice = DeviceLimitConfirm(appController, onDevicesRef)
                DeviceLimitDialogKt.DeviceLimitDialog(onDevice, DeviceLimitDismiss(appController, onDevicesRef), device, composer, 512)
            }
            composer.F()

            composer.e(-989961380)
            if (permissionGranted.value) {
                val messageText = ve.b_2.k(es.vodafone.games.R.string.permissionUnavailable, composer, 0)
                // Always true here, since this block runs only while permissionGranted is true.
                val currentSessionInfo = permissionGranted.value
                val currentSessionToken = StorageUtils.requiredPermissions()
                // permissionGranted is passed to reset after the request, so the request is issued
                // on one pass per grant.
                PermissionRequestKt.PermissionRequest(currentSessionInfo, currentSessionToken, PermissionResult(activity, messageText, renewalState), composer, 64, 0)
                MainActivity.ComposeContent.reset(permissionGranted)
            }
            composer.F()

            val debugStr = "configuration ---> " + MainActivity.ComposeContent.currentState(configState).configuration()
            println(debugStr)

            // Provides windowSize to everything inside the scaffold content below.
            val provided = arrayOf(androidx.compose.ui.platform.z0_2.d().b(windowSize.value))
            j0.m0_2.a(
                provided,
                bf.u0_2.l(composer, -1394292539, MainScaffoldContent(scaffoldState, windowSize, userState, activity, selectedCategory, bottomSheetViewModel, bsState, onPlayRef, configState, paymentState, bottomSheetVisible, appController, splashVisible, sessionState, coroutineScope)),
                composer,
                56
            )

            if (MainActivity.ComposeContent.currentState(configState).isLoginRequired()) {
                // The login popup is used only when it is available and "showLoginPopup" in
                // "popups" parses as true. Otherwise auth is false.
                val auth = if (MainActivity.ComposeContent.currentState(configState).isLoginPopupAvailable()) {
                    val authConfig = MainActivity.ComposeContent.currentState(configState)
                    java.lang.Boolean.parseBoolean(MainActivity.configValue(authConfig, "showLoginPopup", "popups"))
                } else false
                setDialogVisible(purchaseFlowRef, false)
                // With no current configuration: inAppLogin is false, the country code is "", and
                // the digit count is 0.
                val insight = appController.currentConfiguration()?.inAppLogin ?: false
                val appBridge = appController.currentConfiguration()?.countryCode ?: ""
                val remoteConfig = appController.currentConfiguration()?.msisdnDigitsCount ?: 0
                // Both reads throw when null. The two values were assigned earlier in this same
                // pass.
                val authCountryCode = activity.navController ?: run {
                    dt.k_2.j("navController")
                    throw NullPointerException()
                }
                val authErrorHandler = activity.mainExecutor ?: run {
                    dt.k_2.j("mainExecutor")
                    throw NullPointerException()
                }
                AuthDialogScreenKt.AuthDialogScreen(auth, insight, appBridge, remoteConfig, authCountryCode, authErrorHandler, composer, 32768, 0)
            }
        }
        return qs.s_2.a
    }

    companion object {
        @JvmStatic
        fun isVisibleFlag(flag: j0.m1_2<Boolean>): Boolean = flag.value

        // Plays the item from storage when it is already downloaded, otherwise requests the download.
        @JvmStatic
        fun startDownload(dispatcher: MusicPlayerViewModel, appController: MainViewModel, item: catalog.model.ContentItem, forceDownload: Boolean, showDialog: Boolean, ids: List<String>) {
            // Prepare is always sent first, even for an audiobook chapter that is then neither
            // played nor downloaded.
            val savePath = StorageUtils.downloadPath(item)
            val file = File(savePath)
            dispatcher.dispatch(player.PlayerAction.PrepareTrack(a3.a_2.H(item), resetPlaylist = showDialog, currentPlayableList = ids))
            // A file already at the download path is played from storage, unless forceDownload
            // asks for a new download.
            if (file.exists() && !forceDownload) {
                dispatcher.dispatch(player.PlayerAction.StartTrack(a3.a_2.H(item), savePath, true))
            } else {
                if (item.type == "AUDIO_BOOK_CHAPTER") {
                    return
                }
                // An item without an id is requested with "".
                appController.dispatch(app.store.PurchaseAction.PrepareMediaArticleURI(a3.a_2.H(item), item.id ?: ""))
            }
        }

        @JvmStatic
        fun setFlag(flag: j0.m1_2<Boolean>, value: Boolean) {
            flag.value = value
        }

        @JvmStatic
        fun readSelectedItem(state: j0.m1_2<catalog.model.ContentItem?>): catalog.model.ContentItem? = state.value

        @JvmStatic
        fun startDownloadAll(dispatcher: MusicPlayerViewModel, appController: MainViewModel, item: catalog.model.ContentItem, forceDownload: Boolean, ids: ArrayList<String>) {
            // Always passes true for showDialog.
            startDownload(dispatcher, appController, item, forceDownload, true, ids)
        }

        @JvmStatic
        fun isPurchaseDialogShown(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun isProgressShown(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun isLoadingShown(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun isErrorShown(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun isOtpShown(state: j0.m1_2<Boolean>): Boolean = state.value

        /**
         * Every caller in this class passes purchaseFlowRef, the holder that drives the loading
         * overlay.
         */
        @JvmStatic
        fun setDialogVisible(state: j0.m1_2<Boolean>, value: Boolean) {
            state.value = value
        }

        @JvmStatic
        fun isSheetShown(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun isPopupShown(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun isLoginPopupShown(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun isReconfirmShown(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun readMessage(state: j0.m1_2<String>): String = state.value

        @JvmStatic
        fun readTitle(state: j0.m1_2<String>): String = state.value

        @JvmStatic
        fun isRefreshing(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun readDevices(state: j0.m1_2<List<device.Device>>): List<device.Device> = state.value

        @JvmStatic
        fun readPriceInfo(state: j0.m1_2<content.models.Product?>): content.models.Product? = state.value

        @JvmStatic
        fun readSubscription(state: j0.m1_2<catalog.model.ContentItem?>): catalog.model.ContentItem? = state.value

        @JvmStatic
        fun readRenewalPrice(state: j0.m1_2<content.models.Product?>): content.models.Product? = state.value

        @JvmStatic
        fun isNetworkShown(state: j0.m1_2<Boolean>): Boolean = state.value

        @JvmStatic
        fun readTimestamp(state: j0.m1_2<Long?>): Long? = state.value

        @JvmStatic
        fun readSubtitle(state: j0.m1_2<String?>): String? = state.value

        @JvmStatic
        fun readFooter(state: j0.m1_2<String>): String = state.value
    }
}
