package app.store

import app.account.ResultStatus
import app.downloadmodel.WalletItem
import content.models.CollectionArticle
import content.models.ConsumeOption
import content.models.ContentType
import content.models.MediaArticleStreaming
import content.models.PurchaseOption
import device.Device
import settings.DeviceSettings
import subscription.models.OneTimePurchase

/**
 * Represents actions that are not changing the view state but rather
 * triggers one off actions e.g navigating to a given screen,
 * Showing a toast or a message dialog of some kind.
 */
sealed class ViewAction {
    /**
     * Every subtype is part of a sealed hierarchy, so adding one breaks each exhaustive `when`
     * over ViewAction that has no else branch until it handles the new case.
     */
    object IdleAction : ViewAction()
    /**
     * Data class equality is by value, so two actions carrying the same data compare equal, and a
     * consumer that drops equal consecutive values would skip the repeat.
     */
    data class NavigateToGenericStructure(val data: String) : ViewAction()

    object ExitAction : ViewAction()

    data class ShareArticle(val article: String) : ViewAction()

    /** Action to refresh the current state of the Screen. */
    object RefreshAction : ViewAction()
    object RetryAction : ViewAction()
    object ClearCacheAction : ViewAction()

    /**
     * Request to reload a screen
     */
    object ReloadAction : ViewAction()

    /**
     * Happens when wallet items have been either refreshed or were already
     * loaded to the store.
     */
    data class WalletLoaded(val subscriptionFlow: Boolean) : ViewAction()

    data class NavigateToGameDetails(val gameId: String) : ViewAction()

    data class SubscribeToNewLetter(val status: SubscribeResult, val email: String) : ViewAction()

    /**
     * Only walletItem may be null; downloadUrl and fileNameWithPath must always be supplied.
     */
    data class DownloadArticleUrl(
        val walletItem: WalletItem?,
        val downloadUrl: String,
        val fileNameWithPath: String
    ) : ViewAction()

    data class PublishDeviceSettings(val deviceSettings: DeviceSettings) : ViewAction()

    /**
     * Opens the subscription confirmation dialog.
     *
     * @param subscriptionId The identifier of the subscription.
     */
    data class OpenSubscriptionConfirmDialog(val subscriptionId: Long) : ViewAction()
    /**
     * intent is optional and may be null.
     */
    data class CheckWalletStatusForPurchase(
        val articleId: String,
        val contentType: ContentType,
        val intent: PurchaseAction?
    ) : ViewAction()


    data class ArticleWalletState(val walletItem: WalletItem?, val articleJson: String) : ViewAction()

    object DismissAction : ViewAction()
    data class AlbumEntriesReady(val collectionArticle: CollectionArticle) : ViewAction()
    data class PublishPartnerRedirectionUrl(val url: String) : ViewAction()

    /**
     * Request to install a game.
     * @param articleId The identifier of the game's article.
     * @param downloadId The identifier of the download.
     */
    data class InstallGame(val articleId: String?, val downloadId: Long?) : ViewAction()

    /**
     * purchasedArticles may be null while entriesJson never is; null and an empty list are
     * different values under equals.
     */
    data class CollectionPurchasedArticlesReady(
        val purchasedArticles: List<WalletItem>?,
        val entriesJson: List<String>,
    ) : ViewAction()

    data class OpenSubscriptionWebView(val url: String) : ViewAction()

    data class OpenPaymentDialog(
        val paymentOptions: List<PurchaseOption>,
        val consumeOptions: List<ConsumeOption>,
        val articleId: String
    ) : ViewAction()

    data class OpenVerifyPurchaseOtpDialog(val oneTimePurchase: OneTimePurchase) : ViewAction()

    data class VerifyPurchaseOtpError(
        val paymentTransactionUuid: String,
        val purchaseToken: String,
        val isWrongOtp: Boolean
    ) : ViewAction()

    /**
     * Open chrome custom tab to show a web url.
     * @param articleUrl is the given url which chrome tab should open.
     */
    data class OpenChromeCustomTab(val articleUrl: String) : ViewAction()

    data class ShowDeviceLimitationDialog(val devices: List<Device>) : ViewAction()

    data class GetDeliveryUrlFailed(val articleId: String, val contentType: String) : ViewAction()

    data class OpenStatusSubscriptionDialog(val status: ResultStatus, val errorTxt: String?) : ViewAction()
    data class HandleSubscriptionFlow(val subscribeStatus: ResultStatus) : ViewAction()

    /** Tracks to play (article JSON): the first starts, the list is the player's. */
    data class PlayTracks(val tracksJson: List<String>) : ViewAction()
    data class MediaArticleReady(val articleJson: String, val streaming: MediaArticleStreaming) : ViewAction()
    /**
     * Represents an action that will show a no connection screen.
     */
    data class OpenNetworkErrorScreen(val data: HashMap<String, Any?>) : ViewAction()

    /**
     * This is a plain class, not an object, so it keeps identity equality: two NoOpAction
     * instances are never equal, while each object action always equals itself.
     */
    class NoOpAction : ViewAction()
    object DeliveryUrlReadyAction : ViewAction()
    object ExitPublisherGameAction : ViewAction()

    data class WalletUpdated(val walletItem: WalletItem?) : ViewAction()

    object Default : ViewAction()

    object Invalidated : ViewAction()

    // Effects the root screen reacts to with state, snackbars and navigation.
    object HideSubscriptions : ViewAction()
    data class SubscriptionStarted(val timestamp: Long) : ViewAction()
    object StreamingFailed : ViewAction()
    data class OpenDeepLink(val target: String) : ViewAction()
    object FavoriteAdded : ViewAction()
    object FavoriteRemoved : ViewAction()
    object PurchasedViaSubscription : ViewAction()
    data class TryForFree(val enabled: Boolean) : ViewAction()
    data class ShowInfo(val message: String) : ViewAction()
    object OpenProfile : ViewAction()
    object GenericError : ViewAction()
    data class ShowNotice(val message: String) : ViewAction()
    object ShowLogin : ViewAction()
    data class Schedule(val id: Long, val delay: Long) : ViewAction()
    data class PlayGame(val gameJson: String, val source: String?) : ViewAction()
    data class GamesLoaded(val json: String) : ViewAction()
    object ResumePendingAction : ViewAction()
}
