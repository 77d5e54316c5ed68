package app.normero

import app.account.ResultStatus
import content.models.Article
import content.models.ConsumeOption
import content.models.ContentType
import content.models.PurchaseOption
import subscription.models.OneTimePurchase

/**
 * Represents events related to the paywall.
 *
 * This sealed class defines various events that can occur within the paywall, such as navigation
 * actions, dialog openings, and payment processes.
 */
sealed class PaywallEvent {

    /**
     * Event to navigate to the authentication screen.
     *
     * @param data Optional data to be passed to the authentication screen.
     */
    data class NavigateToAuthentication(
        val data: HashMap<String, Any>? = null,
    ) : PaywallEvent()

    /**
     * Event to publish the wallet item ID.
     *
     * @param walletItemId The ID of the wallet item.
     */
    data class PublishWalletItemId(
        val walletItemId: Long,
    ) : PaywallEvent()

    /**
     * Event to publish the online article delivery URL.
     *
     * @param deliveryUrl The delivery URL of the online article.
     */
    data class PublishOnlineArticleDeliveryUrl(
        val deliveryUrl: String,
    ) : PaywallEvent()

    /**
     * Event to publish the article download URL.
     *
     * @param downloadUrl The download URL of the article.
     * @param articleId The ID of the article.
     * @param articleName The name of the article.
     * @param contentType The type of content being downloaded.
     */
    data class PublishArticleDownloadUrl(
        val downloadUrl: String,
        val articleId: String,
        val articleName: String,
        val contentType: String,
    ) : PaywallEvent() {
        /**
         * The event for an article found in the wallet (NormeRoStore.fetchArticleWallet): the wallet
         * entry carries no URL, so downloadUrl stays empty until the delivery service gives one.
         */
        constructor(articleDeliveryUrl: Article) : this(
            "", articleDeliveryUrl.id, articleDeliveryUrl.title ?: "", articleDeliveryUrl.contentType.value
        )
    }

    /**
     * Event to publish the article delivery URL.
     *
     * @param deliveryUrl The delivery URL of the article.
     */
    data class PublishArticleDeliveryUrl(
        val deliveryUrl: String,
    ) : PaywallEvent()

    /**
     * Event to indicate failure to get the article delivery URL.
     *
     * @param articleId The ID of the article.
     * @param contentType The type of content.
     */
    data class GetArticleDeliveryUrlFailed(
        val articleId: String,
        val contentType: String,
    ) : PaywallEvent()

    /**
     * Event to navigate to a network error screen.
     *
     * @param data Data related to the network error.
     */
    data class NavigateToNetworkError(
        val data: HashMap<String, Any>,
    ) : PaywallEvent()

    /**
     * Event indicating that a subscription was successfully processed.
     *
     * @param subscriptionId The ID of the subscription.
     */
    data class SubscribeSuccessfully(
        val subscriptionId: Long,
    ) : PaywallEvent()

    /**
     * Event to open a dialog showing the status of a subscription.
     *
     * @param status The status of the subscription.
     * @param errorTxt Optional error message.
     */
    data class OpenStatusSubscriptionDialog(
        val status: ResultStatus,
        val errorTxt: String?,
    ) : PaywallEvent()

    /**
     * Event to open a web view for subscription-related content.
     *
     * @param url The URL to open in the web view.
     */
    data class OpenSubscriptionWebView(
        val url: String,
    ) : PaywallEvent()

    /**
     * Event to open a dialog for verifying a one-time purchase OTP code.
     *
     * @param oneTimePurchase The one-time purchase data.
     */
    data class OpenVerifyPurchaseOtpDialog(
        val oneTimePurchase: OneTimePurchase,
    ) : PaywallEvent()

    /**
     * Event to open a subscription dialog with available payment and consumption options.
     *
     * @param paymentOptions List of available payment options.
     * @param consumeOptions List of available consumption options.
     * @param articleId The ID of the article.
     * @param articleType The type of content (article, etc.).
     */
    data class OpenSubscriptionDialog(
        val paymentOptions: List<PurchaseOption>,
        val consumeOptions: List<ConsumeOption>,
        val articleId: String,
        val articleType: ContentType,
    ) : PaywallEvent()

    /**
     * Event indicating an error during OTP verification.
     *
     * @param paymentTransactionUuid The payment transaction UUID.
     * @param purchaseToken The purchase token.
     * @param isWrongOtp Whether the OTP was incorrect.
     */
    data class VerifyPurchaseOtpError(
        val paymentTransactionUuid: String,
        val purchaseToken: String,
        val isWrongOtp: Boolean,
    ) : PaywallEvent()

    /**
     * Event to start a downloaded game from its delivery URL.
     */
    data class PlayGame(
        val deliveryUrl: String,
    ) : PaywallEvent()

    /**
     * Event to open an online game at its delivery URL.
     */
    data class PlayOnlineGame(
        val deliveryUrl: String,
    ) : PaywallEvent()

    /**
     * Event to play a media article (music, audiobook) from its delivery URL.
     */
    data class PlayMedia(
        val deliveryUrl: String,
        val articleId: String,
        val contentType: String,
        val articleName: String,
    ) : PaywallEvent()

    /**
     * Event to show an error; [data] names the failed action and its article.
     */
    data class ShowError(
        val data: HashMap<String, Any>,
    ) : PaywallEvent()

    /**
     * Event with no additional action or data.
     */
    object PaywallEventNone : PaywallEvent()
}
