/*
 * Turns the one-shot ViewAction effects of MainViewModel into Compose state writes, navigation,
 * snackbars and further dispatched actions. EventCollectorJob holds the screen's states and, in
 * run, passes them to an EventCollector that collects the effects flow. Each ViewAction goes
 * through one branch of emit, one at a time. Several branches leave data for later ones:
 * CheckWalletStatusForPurchase stores a request that WalletLoaded consumes, and OpenPaymentDialog
 * fills the consume options that HandleSubscriptionFlow reads back. Branches that suspend inside
 * emit, such as the DataStore read or a directly awaited snackbar, hold back the next effect,
 * while the others launch their snackbars in scope.
 */
package com.evtetra.mca

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import app.ui.support.SharedUtils

import content.models.DisplayKey as AttributeKey
import content.models.PurchaseOption as Product
import content.models.ConsumeOption

import app.startup.connector

import com.google.gson.JsonObject
import com.microsoft.appcenter.crashes.Crashes

import app.download2.MainViewModel
import app.domain.ArticleDto
import app.download2.addPurchasedArticleToUserWallet as markAsPurchased
import app.download2.buildDownloadFilePath as gameFilePath
import app.download2.findConfigValue as getRemoteString
import app.download2.navigateToGenericScreen
import app.download2.setAnalyticsOpen
import app.download2.toCollectionModel

import app.persistence2.dataStore

import app.ui2.DownloadAction
import player.PlayerAction
import player.PlayerState

import app.download3.DownloadViewModel

import es.vodafone.games.R

import app.store.AppState
import app.store.SubscribeResult
import app.store.PurchaseAction
import app.store.ViewAction

import app.game.isBestValue as isPreferredProduct
import app.game.isDtoType as hasDefaultName

import device.Device

import catalog.model.ArticleModel as Game
import catalog.model.SubscriptionPlanModel as SubscriptionPopup

import app.favorites.local.TranslationsManager as Translator

import catalog.mapping.articleFromJson as gameFromJson
import catalog.mapping.articleToJson as toLibraryEntry

import app.player.MusicPlayerViewModel
import com.evtetra.mca.startDownloadAll as playOrDownloadGame

import subscription.models.OneTimePurchase

import app.account.ResultStatus

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Carries every state and handler the effect handling needs and passes them unchanged into
 * EventCollector, which does the work. gamesRef and categoriesRef wrap the purchase dialog's
 * product list and consume option list in Ref.ObjectRef. Writes therefore go to whichever
 * MutableState their element points to when the event arrives.
 */
class EventCollectorJob(
    val actionHandler: MainViewModel,
    val activity: MainActivity,
    val snackbarController: ScaffoldState,
    val scope: CoroutineScope,
    val context: Context,
    val gamesRef: Ref.ObjectRef<MutableState<List<Product>>>,
    val categoriesRef: Ref.ObjectRef<MutableState<List<ConsumeOption>>>,
    val eventSender: MusicPlayerViewModel,
    val linkHandler: UriHandler,
    val eventChannel: DownloadViewModel,
    val loadingState: MutableState<Boolean>,
    val translatorState: MutableState<Translator>,
    val favoritesState: MutableState<List<Device>>,
    val subscriptionState: MutableState<Boolean>,
    val sessionState: State<AppState>,
    val popupState: MutableState<SubscriptionPopup?>,
    val downloadingState: MutableState<Boolean>,
    val pendingState: MutableState<String>,
    val profileState: MutableState<Boolean>,
    val priceState: MutableState<Boolean>,
    val messageState: MutableState<String>,
    val itemsState: MutableState<Boolean>,
    val errorState: MutableState<String>,
    val lastActionState: MutableState<Long>,
    val successState: MutableState<Boolean>,
    val contentState: MutableState<String>,
    val gameItemState: MutableState<ResultStatus>,
    val visibleState: MutableState<Boolean>,
    val detailsState: MutableState<OneTimePurchase?>,
    val dialogState: MutableState<Boolean>,
    val adState: MutableState<Game?>,
    val selectedItemState: MutableState<Product?>,
    val languageState: MutableState<String?>,
    val categoryState: State<PlayerState>,
    val dialogStateRef: MutableState<MainViewModel.CheckWalletStateData?>
) {
    // Suspends for as long as the effects flow runs, because collect returns only when the flow
    // completes. Cancelling the calling coroutine stops the handling.
    suspend fun run() {
        val effects = actionHandler.effects
        // All constructor values are forwarded by name. A state added to the job must also be
        // added here and to EventCollector, or the collector cannot reach it.
        val collector = EventCollector(
            activity = activity,
            snackbarController = snackbarController,
            scope = scope,
            context = context,
            gamesRef = gamesRef,
            categoriesRef = categoriesRef,
            actionHandler = actionHandler,
            eventSender = eventSender,
            linkHandler = linkHandler,
            eventChannel = eventChannel,
            loadingState = loadingState,
            translatorState = translatorState,
            favoritesState = favoritesState,
            subscriptionState = subscriptionState,
            sessionState = sessionState,
            popupState = popupState,
            downloadingState = downloadingState,
            pendingState = pendingState,
            profileState = profileState,
            priceState = priceState,
            messageState = messageState,
            itemsState = itemsState,
            errorState = errorState,
            lastActionState = lastActionState,
            successState = successState,
            contentState = contentState,
            gameItemState = gameItemState,
            visibleState = visibleState,
            detailsState = detailsState,
            dialogState = dialogState,
            adState = adState,
            selectedItemState = selectedItemState,
            languageState = languageState,
            categoryState = categoryState,
            dialogStateRef = dialogStateRef
        )
        effects.collect(collector)
    }

    // Turns each ViewAction into state writes, navigation, snackbars or dispatched actions. Events
    // not listed are ignored.
    class EventCollector(

        val activity: MainActivity,
        val snackbarController: ScaffoldState,
        val scope: CoroutineScope,
        val context: Context,
        val gamesRef: Ref.ObjectRef<MutableState<List<Product>>>,
        val categoriesRef: Ref.ObjectRef<MutableState<List<ConsumeOption>>>,
        val actionHandler: MainViewModel,
        val eventSender: MusicPlayerViewModel,
        val linkHandler: UriHandler,
        val eventChannel: DownloadViewModel,
        val loadingState: MutableState<Boolean>,
        val translatorState: MutableState<Translator>,
        val favoritesState: MutableState<List<Device>>,
        val subscriptionState: MutableState<Boolean>,
        val sessionState: State<AppState>,
        val popupState: MutableState<SubscriptionPopup?>,
        val downloadingState: MutableState<Boolean>,
        val pendingState: MutableState<String>,
        val profileState: MutableState<Boolean>,
        val priceState: MutableState<Boolean>,
        val messageState: MutableState<String>,
        val itemsState: MutableState<Boolean>,
        val errorState: MutableState<String>,
        val lastActionState: MutableState<Long>,
        val successState: MutableState<Boolean>,
        val contentState: MutableState<String>,
        val gameItemState: MutableState<ResultStatus>,
        val visibleState: MutableState<Boolean>,
        val detailsState: MutableState<OneTimePurchase?>,
        val dialogState: MutableState<Boolean>,
        val adState: MutableState<Game?>,
        val selectedItemState: MutableState<Product?>,
        val languageState: MutableState<String?>,
        val categoryState: State<PlayerState>,
        val dialogStateRef: MutableState<MainViewModel.CheckWalletStateData?>
    ) : FlowCollector<ViewAction> {
        // Handles a single effect. States are written directly on the collecting coroutine, and
        // snackbars are usually started with scope.launch because showSnackbar suspends until the
        // snackbar is dismissed or times out.
        override suspend fun emit(value: ViewAction) {
            when (value) {
                is ViewAction.HideSubscriptions -> {
                    // Closes the purchase dialog opened by the non-subscription branch of
                    // OpenPaymentDialog and clears what that branch filled in: products, consume
                    // options and the pending article id.
                    profileState.value = false
                    // emptyList<Nothing>() fits both List<Product> and List<ConsumeOption> because
                    // List is covariant, so one value clears both lists.
                    val empty = emptyList<Nothing>()
                    gamesRef.element.value = empty
                    categoriesRef.element.value = empty
                    pendingState.value = ""
                }

                is ViewAction.SubscriptionStarted -> {
                    // Records when the subscription started and lowers subscriptionState, the flag
                    // that ShowDeviceLimitationDialog raises.
                    lastActionState.value = value.timestamp
                    subscriptionState.value = false
                }

                is ViewAction.OpenPaymentDialog -> {
                    // Both values are null when the session has no configStructure, and null is
                    // not true. A missing configuration therefore goes to the purchase dialog
                    // branch below.
                    val subscriptionEnabled = sessionState.value.configStructure?.let { isSubscriptionEnabled(it, context) }
                    val externalSubscriptionV2 = sessionState.value.configStructure?.let {
                        // parseBoolean yields true only for the text "true" in any letter case;
                        // any other text leaves the V2 popup off.
                        java.lang.Boolean.parseBoolean(
                            getRemoteString(it, "externalSubscriptionV2", "ExternalSubscription", false)
                        )
                    }
                    // Subscription path. downloadingState is raised even when no popup could be
                    // built, and in that case popupState is set to null.
                    if (subscriptionEnabled == true) {
                        var popup: SubscriptionPopup? = null
                        // A popup is built only when there are payment options and the V2 flag is
                        // on; otherwise popup stays null.
                        if (value.paymentOptions.isNotEmpty() && externalSubscriptionV2 == true) {
                            val products = value.paymentOptions
                            val appLanguage = sessionState.value.appLanguage
                            // Prefer the recommended product, otherwise fall back to the first one
                            val product = products.firstOrNull { isPreferredProduct(it) } ?: products.firstOrNull()
                            val basePopup = if (product != null) {
                                // Splits the amount's text at the dot, for example 4.99 into "4"
                                // and "99". A null amount makes parts null, so both sides fall
                                // back to empty strings.
                                val parts = product.amount?.toString()?.split(".")
                                val integerPart = parts?.get(0) ?: ""
                                val fraction = parts?.get(1) ?: ""
                                // Only one zero is appended, which brings a one-digit fraction to
                                // two digits: "5" from 4.5 becomes "50". An empty fraction from a
                                // null amount becomes "0".
                                val decimals = if (fraction.length < 2) fraction + "0" else fraction
                                // When hasDefaultName holds, the product's description is used as
                                // the name. Otherwise the name is the attribute whose key is
                                // SERVICE_NAME's value with the app language appended, or null
                                // when no attribute matches.
                                val productName = if (hasDefaultName(product)) {
                                    product.description
                                } else {
                                    product.attributes
                                        ?.firstOrNull { it.key == AttributeKey.SERVICE_NAME.value + appLanguage }
                                        ?.value
                                }
                                // Intermediate popup holding the fields taken from the product.
                                // Only its plan name, price parts, currency, discount and item
                                // version are copied into the final popup below.
                                SubscriptionPopup(
                                    title = productName,
                                    planName = null,
                                    bgImage = null,
                                    priceAmountMain = integerPart,
                                    priceAmountExt = decimals,
                                    priceCurrency = product.currency
                                )
                            } else {
                                null
                            }
                            val config = sessionState.value.configStructure
                            // These four remote values go positionally into the final popup beside
                            // the fields copied from basePopup. Their order must match
                            // SubscriptionPopup's constructor.
                            val popupTitle = getRemoteString(config, "subscriptionV2PopupTitle", "ExternalSubscription", false)
                            val popupText = getRemoteString(config, "subscriptionV2Text", "ExternalSubscription", false)
                            val backgroundImage = getRemoteString(config, "subscriptionV2BgImage", "ExternalSubscription", false)
                            val icon = getRemoteString(config, "subscriptionV2Icon", "ExternalSubscription", false)
                            if (basePopup != null) {
                                popup = SubscriptionPopup(
                                    basePopup.subscriptionItemVersion,
                                    popupTitle,
                                    basePopup.planName,
                                    backgroundImage,
                                    icon,
                                    popupText,
                                    basePopup.priceAmountMain,
                                    basePopup.priceAmountExt,
                                    basePopup.priceCurrency,
                                    basePopup.discount
                                )
                            }
                        }
                        // Written after the branch, so disabled V2 or empty options replace any
                        // earlier popup with null.
                        popupState.value = popup
                        downloadingState.value = true
                    } else {
                        // Purchase dialog path. The offers and the article id are stored for the
                        // dialog, and profileState shows it; HideSubscriptions undoes all four
                        // writes.
                        gamesRef.element.value = value.paymentOptions
                        categoriesRef.element.value = value.consumeOptions
                        pendingState.value = value.articleId
                        profileState.value = true
                    }
                }

                is ViewAction.OpenNetworkErrorScreen -> {
                    // The error data goes into the bundle under "data". If the graph has no
                    // ErrorScreen destination no navigation happens, but the loading indicator is
                    // still cleared.
                    val bundle = Bundle().apply { putSerializable("data", value.data) }
                    val destinationId = activity.navController.findDestination("ErrorScreen")?.id
                    if (destinationId != null) {
                        activity.navController.navigate(destinationId, bundle)
                    }
                    loadingState.value = false
                }

                is ViewAction.Default -> {
                    // The snackbar is launched so that the player stop below is dispatched at once
                    // rather than after the snackbar closes.
                    scope.launch {
                        val msg = translatorState.value.translate(
                            activity.resources.getString(R.string.streaming_failed)
                        )
                        snackbarController.snackbarHostState.showSnackbar(msg)
                    }
                    eventSender.dispatch(PlayerAction.Stop)
                }

                is ViewAction.DownloadArticleUrl -> {
                    // The download is dispatched before the snackbar starts, so it does not depend
                    // on how long the message stays. The dismiss label is passed as the snackbar's
                    // action text.
                    eventChannel.dispatch(DownloadAction.StartFileDownload(value.fileNameWithPath, value.downloadUrl, value.walletItem))
                    scope.launch {
                        val msg = translatorState.value.translate(
                            activity.resources.getString(R.string.downloadStartedMessage)
                        )
                        val dismissLabel = translatorState.value.translate(
                            activity.resources.getString(R.string.downloadStartedDismissLabel)
                        )
                        snackbarController.snackbarHostState.showSnackbar(msg, dismissLabel)
                    }
                }

                is ViewAction.GetDeliveryUrlFailed -> {
                    scope.launch {
                        // Only a contentType of exactly "GAME" picks the download failure text.
                        // Any other value, including a different letter case, picks the play
                        // failure text.
                        val msg = translatorState.value.translate(
                            activity.resources.getString(
                                if (value.contentType == "GAME") R.string.downloadFailed else R.string.playFailed
                            )
                        )
                        snackbarController.snackbarHostState.showSnackbar(msg)
                    }
                }

                is ViewAction.NavigateToGameDetails -> {
                    // Null when the configuration or its newsletter section is missing, and null
                    // counts as disabled in the check below.
                    val enabled = actionHandler.configuration?.newsLetter?.enabled
                    val application = connector.application
                    // Reads one snapshot of the stored flag, and first() suspends emit until
                    // DataStore delivers it. An absent key counts as a first opening.
                    val firstOpen = application.dataStore.data
                        .map { it[booleanPreferencesKey("isNewsLetterFirstOpen")] }
                        .first()
                    // Example: with the newsletter enabled and no stored flag this gives true, so
                    // the route ends in /true and the flag is then stored as false. The next
                    // opening gives /false. A disabled newsletter gives false and leaves the flag
                    // untouched.
                    val showNewsLetter = enabled == true && (firstOpen ?: true)
                    // The route carries the game id and the newsletter decision as path segments,
                    // in that order.
                    activity.navController.navigate("GameDetails/${value.gameId}/pages_games_details/$showNewsLetter")
                    if (showNewsLetter) {
                        // The newsletter prompt is only offered on the first opening
                        connector.application.dataStore.edit {
                            // Written only after navigating; edit suspends emit until the value is
                            // stored.
                            it[booleanPreferencesKey("isNewsLetterFirstOpen")] = false
                        }
                    }
                }

                is ViewAction.NavigateToGenericStructure -> {
                    // Loading is cleared first, so it is off whether the navigation succeeds or
                    // falls back.
                    loadingState.value = false
                    try {
                        activity.navController.navigateToGenericScreen(value.data)
                    } catch (e: Exception) {
                        // Any exception from navigateToGenericScreen sends the same data to
                        // ErrorScreen, as OpenNetworkErrorScreen does. When that destination is
                        // missing, no navigation happens.
                        val bundle = Bundle().apply { putSerializable("data", value.data) }
                        val destinationId = activity.navController.findDestination("ErrorScreen")?.id
                        if (destinationId != null) {
                            activity.navController.navigate(destinationId, bundle)
                        }
                    }
                }

                is ViewAction.OpenVerifyPurchaseOtpDialog -> {
                    // The purchase data is stored before the flag is raised, so the dialog already
                    // has its data when it is shown.
                    detailsState.value = value.oneTimePurchase
                    dialogState.value = true
                }

                is ViewAction.HandleSubscriptionFlow -> {
                    // relaunch becomes true only when four conditions hold: the status is Success,
                    // adState holds an article, that article has prices, and hasDefaultName is
                    // false for the selected product.
                    var relaunch = false
                    if (value.subscribeStatus == ResultStatus.Success) {
                        val game = adState.value
                        if (game != null) {
                            val product = selectedItemState.value
                            if (isPremium(game) && !hasDefaultName(product)) {
                                relaunch = true
                            }
                        }
                        if (relaunch) {
                            // The one-time purchase is restarted for the held article, using empty
                            // strings for a missing id or name and the consume options saved by
                            // OpenPaymentDialog. An analytics event built from the selected
                            // product and the language is then logged.
                            loadingState.value = true
                            val gameId = adState.value?.id ?: ""
                            val gameName = adState.value?.name ?: ""
                            val groups = categoriesRef.element.value
                            actionHandler.dispatch(PurchaseAction.OneTimePurchaseOption(gameId, gameName, groups, true))
                            SharedUtils.logAnalyticsEvent(
                                SharedUtils.getPublicationsProvider().sendEvent(selectedItemState.value, languageState.value)
                            )
                            // return skips the status dialog. Every other outcome, including a
                            // status other than Success, opens that dialog below.
                            return
                        }
                    }
                    actionHandler.dispatch(PurchaseAction.OpenStatusSubscriptionDialog(value.subscribeStatus))
                }

                is ViewAction.VerifyPurchaseOtpError -> {
                    val translator = translatorState.value
                    // isWrongOtp picks the wrong-code text, and any other failure gets the generic
                    // text. The text is translated before the launch.
                    val msg = if (value.isWrongOtp) {
                        translator.translate(activity.resources.getString(R.string.wrongOtp))
                    } else {
                        translator.translate(activity.resources.getString(R.string.someThingWentWrong))
                    }
                    loadingState.value = false
                    scope.launch {
                        snackbarController.snackbarHostState.showSnackbar(msg)
                    }
                    // The OTP dialog is reopened with a new OneTimePurchase carrying the same
                    // purchase token and transaction id, so the code can be entered again for the
                    // same transaction.
                    detailsState.value = OneTimePurchase(value.purchaseToken, paymentTransactionUuid = value.paymentTransactionUuid)
                    dialogState.value = true
                }

                is ViewAction.ClearCacheAction -> {
                    // Only a snackbar is shown, using the addedToFavorites string; RefreshAction
                    // below does the same with removedFromFavorites.
                    scope.launch {
                        val msg = translatorState.value.translate(
                            activity.resources.getString(R.string.addedToFavorites)
                        )
                        snackbarController.snackbarHostState.showSnackbar(msg)
                    }
                }

                is ViewAction.RefreshAction -> {
                    scope.launch {
                        val msg = translatorState.value.translate(
                            activity.resources.getString(R.string.removedFromFavorites)
                        )
                        snackbarController.snackbarHostState.showSnackbar(msg)
                    }
                }

                is ViewAction.PurchasedViaSubscription -> {
                    // markAsPurchased is called with the article held in adState. Without an
                    // article, only loading is cleared and the snackbar is shown.
                    loadingState.value = false
                    val game = adState.value
                    if (game != null) {
                        markAsPurchased(game)
                    }
                    scope.launch {
                        // This text is fixed and is not passed through the translator.
                        snackbarController.snackbarHostState.showSnackbar("Purchased via subscription")
                    }
                }

                is ViewAction.WalletLoaded -> {
                    // In the subscription flow, the loaded wallet leads to the generic screen at
                    // the tryForFreePath value of the popups section. Loading is left as it is,
                    // and any stored wallet request is kept for a later event.
                    if (value.subscriptionFlow) {
                        val path = activity.getConfigValue(sessionState.value, "tryForFreePath", "popups").toString()
                        actionHandler.dispatch(PurchaseAction.OpenGenericStructure(path))
                    } else {
                        loadingState.value = false
                        // The stored request is read into a local, checked again and then cleared,
                        // so each stored request is checked here at most once. With none stored,
                        // only loading is cleared.
                        val pendingRequest = dialogStateRef.value
                        if (pendingRequest != null) {
                            actionHandler.checkArticleWalletStatusForPurchase(pendingRequest)
                        }
                        dialogStateRef.value = null
                    }
                }

                is ViewAction.OpenChromeCustomTab -> {
                    linkHandler.openUri(value.articleUrl)
                }

                // The article's link (the remote configuration's share URL and its id), in the system's share sheet.
                is ViewAction.ShareArticle -> activity.startActivity(Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, actionHandler.configuration?.shareUrl.orEmpty() + value.article), null
                ))

                is ViewAction.OpenStatusSubscriptionDialog -> {
                    // contentState is overwritten only when errorTxt is present; otherwise it
                    // keeps the last message.
                    value.errorTxt?.let { message ->
                        contentState.value = message
                    }
                    gameItemState.value = value.status
                    visibleState.value = true
                }

                is ViewAction.DismissAction -> {
                    // Hides the status dialog opened by OpenStatusSubscriptionDialog. Its status
                    // and message stay stored.
                    visibleState.value = false
                }

                is ViewAction.ShowDeviceLimitationDialog -> {
                    favoritesState.value = value.devices
                    // The device limit dialog's flag (ShowSubscriptions sets the purchase dialog's, profileState).
                    subscriptionState.value = true
                    loadingState.value = false
                }

                is ViewAction.OpenSubscriptionWebView -> {
                    // The web view flag and its URL are set together. PublishPartnerRedirectionUrl
                    // follows the same pattern with itemsState and errorState.
                    priceState.value = true
                    messageState.value = value.url
                }

                is ViewAction.OpenProfile -> {
                    activity.navController.navigate("ProfilePage")
                }

                is ViewAction.PublishDeviceSettings -> {
                    // A missing setting counts as off for both crash reporting and analytics.
                    Crashes.setEnabled(value.deviceSettings.crashReportingEnabled ?: false)
                    // The cast requires the activity's application to be MainApplication and
                    // throws ClassCastException otherwise.
                    val application = activity.application as MainApplication
                    application.setAnalyticsOpen(value.deviceSettings.analyticsEnabled ?: false)
                }

                is ViewAction.RetryAction -> {
                    // Here showSnackbar is awaited inside emit, so the next effect is handled only
                    // after this snackbar is dismissed or times out.
                    loadingState.value = false
                    val msg = translatorState.value.translate(activity.resources.getString(R.string.someThingWentWrong))
                    snackbarController.snackbarHostState.showSnackbar(msg)
                }

                is ViewAction.PublishPartnerRedirectionUrl -> {
                    itemsState.value = true
                    errorState.value = value.url
                }

                is ViewAction.CheckWalletStatusForPurchase -> {
                    // The request is only consumed when a WalletLoaded event arrives outside the
                    // subscription flow.
                    value.intent?.let { dialogStateRef.value = MainViewModel.CheckWalletStateData(value.articleId, value.contentType.value, it) }
                }

                is ViewAction.ShowLogin -> {
                    // Only raises the login flag; no branch of emit lowers it.
                    successState.value = true
                }

                is ViewAction.CollectionPurchasedArticlesReady -> {
                    // Each entry is parsed into a game. A null purchasedArticles list counts as
                    // nothing purchased.
                    val games = value.entriesJson.map { gameFromJson(it) }
                    val catalogIds = value.purchasedArticles?.map { it.articleId } ?: emptyList()
                    // Games with a null id are compared as the empty string.
                    val availableGames = games.filter { catalogIds.contains(it.id ?: "") }
                    // A game whose file is already on the device is played without downloading
                    val downloadedGame = availableGames.firstOrNull { File(gameFilePath(it)).exists() }
                    // Choice order: a purchased game whose file exists, then the first purchased
                    // game, then the first game of all. Example: for games A, B and C with B and C
                    // purchased and only C on disk, C is picked with the flag false. With no file
                    // present, B is picked with true. With nothing purchased, A is picked with
                    // true and entries is empty.
                    val game = downloadedGame ?: availableGames.firstOrNull() ?: games.firstOrNull()
                    // entries holds only purchased games, so the fallback game may not be in it.
                    val entries = availableGames.map { toLibraryEntry(it) }
                    if (game != null) {
                        // The fourth argument is true exactly when no purchased game's file was
                        // found. Nothing happens when the parsed list is empty.
                        playOrDownloadGame(eventSender, actionHandler, game, downloadedGame == null, entries)
                    }
                }

                // Played from the file if it is downloaded, else from its streaming URL (MediaArticleReady).
                is ViewAction.PlayTracks -> value.tracksJson.firstOrNull()?.let {
                    // Only the first track is started, and the whole list is passed along as the
                    // entries. The flag is false, the value the collection branch passes when a
                    // file was found.
                    playOrDownloadGame(eventSender, actionHandler, gameFromJson(it), false, value.tracksJson)
                }

                is ViewAction.MediaArticleReady -> {
                    // The streaming URL found for the track is handed to the player, which streams
                    // it as not downloaded.
                    eventSender.dispatch(PlayerAction.StartTrack(value.articleJson, value.streaming.url, false))
                }


                is ViewAction.SubscribeToNewLetter -> {
                    // Loading is cleared for every status, including the statuses that show no
                    // message.
                    loadingState.value = false
                    val dismissMsg = translatorState.value.translate(activity.resources.getString(R.string.dismiss))
                    when (value.status) {
                        SubscribeResult.Success -> {
                            val successMsg = translatorState.value.translate(
                                activity.resources.getString(R.string.newsLetterSuccess)
                            )
                            // The {email} placeholder in the translated text is replaced with the
                            // address. The snackbar is awaited in emit, so later effects wait
                            // until it closes.
                            val msg = successMsg.replace("{email}", value.email)
                            snackbarController.snackbarHostState.showSnackbar(msg, dismissMsg)
                        }

                        SubscribeResult.AlreadySubscribed -> {
                            val alreadySubscribedMsg = translatorState.value.translate(
                                activity.resources.getString(R.string.newsLetterAlreadySubscribed)
                            )
                            val msg = alreadySubscribedMsg.replace("{email}", value.email)
                            snackbarController.snackbarHostState.showSnackbar(msg, dismissMsg)
                        }

                        else -> {}
                    }
                }

                is ViewAction.AlbumEntriesReady -> {
                    // Every collection entry must be a JsonObject, because the cast throws
                    // otherwise. With no entries, nothing is dispatched.
                    val games = value.collectionArticle.toCollectionModel().collectionEntries?.map { gameFromJson(it as JsonObject) }
                    if (games != null) {
                        // Ids and library entries are built from the same list, so they share
                        // order and length. A null id becomes the empty string.
                        val ids = games.map { it.id ?: "" }
                        val entries = games.map { toLibraryEntry(it) }
                        actionHandler.dispatch(PurchaseAction.FetchCollectionPurchasedArticles(ids, entries))
                    }
                }

                is ViewAction.IdleAction -> {}

                is ViewAction.Invalidated -> {
                    // The pending action is cleared after processing so a second
                    // Invalidated does not run it again. The clearing is done by mutating
                    // the current AppState object.
                    val pendingAction = sessionState.value.authDialogData
                    if (pendingAction != null) {
                        actionHandler.dispatchAction(pendingAction)
                        sessionState.value.authDialogData = null
                    }
                }

                else -> {}
            }
        }
    }
}

/**
 * Whether the subscription offer is on: the "enabled" value of the "ExternalSubscription" section
 * of the configuration, the section the offer's other values come from.
 */
private fun isSubscriptionEnabled(config: ArticleDto, context: Context): Boolean =
    getRemoteString(config, "enabled", "ExternalSubscription", false).toBoolean()

/** Whether [article] is sold on its own: it carries prices. */
internal fun isPremium(article: Game): Boolean = (article.prices?.size() ?: 0) > 0
