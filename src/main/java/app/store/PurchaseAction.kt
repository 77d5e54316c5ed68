/*
 * Defines the closed set of purchase and store actions as subclasses of one sealed base, so a
 * `when` over a PurchaseAction can be checked for exhaustiveness by the compiler. Actions without
 * a payload are singleton objects, and each has exactly one instance, compared by identity.
 * Actions with a payload are data classes whose equals, hashCode, toString and copy are generated
 * from their constructor properties. One class writes those members by hand so that it behaves
 * like a payload-free value while still being a class.
 */
package app.store

import app.account.ResultStatus
import app.auth5.AuthResult
import app.downloadmodel.PurchaseState
import app.session.InternalState
import config.ConfigFeatures
import content.models.ConsumeOption
import content.models.ContentType
import content.models.DistinctContingent
import content.models.PaymentOptions
import content.models.PurchaseOption
import device.Device
import settings.DeviceSettings
import subscription.models.OneTimePurchase

/**
 * Adding a subclass here makes every exhaustive `when` expression over PurchaseAction fail to
 * compile until it gets a branch for the new case.
 */
sealed class PurchaseAction {

    /**
     * With both defaults, OpenAuthDialog() asks for the sign-in-required dialog and carries no
     * data. The HashMap is held by reference, so equals and hashCode reflect whatever the map
     * contains at the moment of comparison.
     */
    data class OpenAuthDialog(val showSignInRequiredDialog: Boolean = true, val data: HashMap<String, Any>? = null) :
        PurchaseAction()

    /**
     * CheckAuthState() means notify = false and force = false, and it equals any other instance
     * built with the same two flags.
     */
    data class CheckAuthState(val notify: Boolean = false, val force: Boolean = false) : PurchaseAction()

    data class CloseAuthDialog(val success: Boolean = false, val subscriptionFlow: Boolean = false) :
        PurchaseAction()

    /**
     * Payload-free actions such as this one are objects, so there is one shared instance and no
     * copy or component functions.
     */
    object RestorePurchases : PurchaseAction()

    object ReloadSubscriptions : PurchaseAction()

    data class RemoveDevices(val devices: List<Device>) : PurchaseAction()

    object ShowPaymentHistory : PurchaseAction()

    data class UpdateConfigFeatures(
        val configFeatures: ConfigFeatures,
    ) : PurchaseAction()

    object ReloadContent : PurchaseAction()

    object OpenDeviceList : PurchaseAction()

    object CancelPurchase : PurchaseAction()

    object DismissDialog : PurchaseAction()

    data class FetchPurchasableSubscription(
        val subscriptionsTypeIds: List<Long>,
    ) : PurchaseAction()

    data class FetchCurrentUserSubscription(
        val subscriptionsTypeIds: List<Long>,
    ) : PurchaseAction()

    object LogOut : PurchaseAction()

    /**
     * Unlike OpenAuthDialog, the data map here is required and non-null.
     */
    data class OpenNetworkErrorScreen(val data: HashMap<String, Any>) : PurchaseAction()

    data class Invalidate(
        val internal: InternalState,
        val login: Boolean,
    ) : PurchaseAction()

    /**
     * The primary constructor takes configStructure explicitly; the generated equals, hashCode and
     * copy include it like every other property.
     */
    data class InitAppState(
        val userAgent: String, val configStructure: String,
        val favsContentTypes: List<String>,
        val walletContentTypes: List<String>,
        val deviceLanguage: String
    ) : PurchaseAction() {
        // This constructor fills configStructure with "configurations". So InitAppState("ua",
        // favs, wallet, "en") equals InitAppState("ua", "configurations", favs, wallet, "en") when
        // the other arguments match.
        constructor(
            userAgent: String, favsContentTypes: List<String>,
            walletContentTypes: List<String>,
            deviceLanguage: String
        ) : this(userAgent, "configurations", favsContentTypes, walletContentTypes, deviceLanguage)
    }

    data class OpenPaymentDialog(
        val paymentOptions: List<PurchaseOption>,
        val consumeOptions: List<ConsumeOption>,
        val articleId: String,
    ) : PurchaseAction()

    data class OnlineArticleDeliveryUrl(val deliveryUrl: String) : PurchaseAction()

    data class ArticleDownloadUrl(
        val downloadUrl: String,
        val articleId: String,
        val fileNameWithPath: String,
        val contentType: String,
    ) : PurchaseAction()

    /**
     * The property is named PurchaseOption, the same as its type, so reading it is written
     * action.PurchaseOption and copy takes PurchaseOption = as its named argument. A null
     * migrateSubId is a distinct value from any id.
     */
    data class SelectPurchaseOption(
        val PurchaseOption: PurchaseOption,
        val silentSubscription: Boolean,
        val migrateSubId: Long?,
    ) : PurchaseAction()

    /**
     * Both consumeOption and silentConsume are nullable, so null is a separate state from an empty
     * list or false, and equality treats it that way.
     */
    data class OneTimePurchaseOption(
        val articleId: String,
        val articleName: String,
        val consumeOption: List<ConsumeOption>?,
        val silentConsume: Boolean?,
    ) : PurchaseAction()

    data class VerifyOneTimePurchasePin(
        val articleId: String,
        val pin: String,
        val oneTimePurchase: OneTimePurchase,
    ) : PurchaseAction()

    /**
     * Carries the same silentSubscription and migrateSubId pair as SelectPurchaseOption, but
     * identifies the purchase by a Long id instead of a PurchaseOption.
     */
    data class Subscribe(
        val purchaseId: Long,
        val silentSubscription: Boolean,
        val migrateSubId: Long?,
    ) : PurchaseAction()

    data class SubscribedSuccessfully(
        val subscriptionId: Long,
    ) : PurchaseAction()

    data class OpenStatusSubscriptionDialog(val status: ResultStatus, val errorTxt: String? = null) :
        PurchaseAction()

    data class OpenSubscriptionWebView(val url: String) : PurchaseAction()

    data class OpenVerifyPurchaseOtpDialog(val oneTimePurchase: OneTimePurchase) :
        PurchaseAction()

    data class FetchArticleWallet(val articleId: String, val articleName: String) :
        PurchaseAction()

    /**
     * articleName has no default but sits between two defaulted parameters. A caller that skips
     * contentType must therefore pass articleName and any later values by name.
     */
    data class FetchContentDeliveryUrl(
        val articleId: String,
        val contentType: String? = null,
        val articleName: String,
        val collectionId: String? = null,
    ) : PurchaseAction()

    data class PrepareArticle(
        val articleId: String,
        val articleName: String,
        val type: ContentType,
        val articlePaymentOption: PaymentOptions?,
    ) : PurchaseAction()

    data class OpenGameDetails(val articleId: String) : PurchaseAction()

    data class PlayOnlineGame(val articleId: String, val articleName: String) : PurchaseAction()

    data class PurchaseMusicArticle(
        val articleId: String,
        val articleName: String,
        val contentType: ContentType,
    ) : PurchaseAction()

    data class AddToFavorites(
        val articleId: String,
        val articleName: String,
        val contentType: String,
    ) : PurchaseAction()

    data class RemoveFromFavorites(val gameId: String, val contentType: String) : PurchaseAction()

    data class OpenGenericStructure(val data: String) : PurchaseAction()

    data class AppLanguageChanged(val appLanguage: String) : PurchaseAction()

    // Carries no article; it always reports an empty one.
    class ShareArticle : PurchaseAction() {
        // Every ShareArticle equals every other one, because the check only tests the type, so
        // instances are interchangeable like an object's single instance.
        override fun equals(other: Any?): Boolean = this === other || other is ShareArticle

        // Hashing by the class keeps all instances in one hash bucket, which matches equals
        // treating them all as equal.
        override fun hashCode(): Int = javaClass.hashCode()

        // This is a fixed string; it does not change from one instance to another.
        override fun toString(): String = "ShareArticle(article=null)"
    }

    data class VerifyPurchaseOtpError(
        val paymentTransactionUuid: String,
        val purchaseToken: String,
        val isWrongOtp: Boolean,
    ) : PurchaseAction()

    /**
     * Both fields default to null, so UpdateUserSubscription() is valid and carries neither a
     * status nor an error text.
     */
    data class UpdateUserSubscription(
        val status: ResultStatus? = null,
        val errorTxt: String? = null,
    ) :
        PurchaseAction()

    /**
     * The type of stage admits only AuthResult.Succeeded, so this action cannot be built from any
     * other authentication result.
     */
    data class Authenticate(
        val stage: AuthResult.Succeeded,
        val subscribeStatus: ResultStatus,
    ) : PurchaseAction()

    data class FetchCollectionPurchasedArticles(
        val entriesIds: List<String>,
        val entriesJson: List<String>,
    ) : PurchaseAction()

    data class GetArticleWalletStatus(
        val articleId: String,
        val articleJson: String,
    ) : PurchaseAction()

    data class FetchAlbumEntries(val albumId: String) : PurchaseAction()

    data class PrepareMediaArticleURI(
        val articleJson: String,
        val articleId: String,
    ) : PurchaseAction()

    /**
     * Pairs a numeric download id with its new PurchaseState. Two events for the same id and state
     * compare equal.
     */
    data class DownloadingStatusChanged(val downloadId: Long, val status: PurchaseState) :
        PurchaseAction()


    /**
     * An object that carries nothing, so every use is the same single instance.
     */
    object EmptyAction : PurchaseAction()

    data class GetDeliveryUrlFailed(val articleId: String, val contentType: String) :
        PurchaseAction()

    /**
     * deviceSettings is nullable, so the action can be sent with no settings present.
     */
    data class UpdateDeviceSettings(val deviceSettings: DeviceSettings?) : PurchaseAction()

    data class UpdateContingents(val contingents: List<DistinctContingent>) : PurchaseAction()
    object RetryConnection : PurchaseAction()

    data class SubscribeToNewLetter(val email: String) : PurchaseAction()

    object ClearFavorites : PurchaseAction()

    data class FetchPartnerRedirectionUrl(
        val subTypesIds: List<Long>?,
        val partnerName: String?,
    ) : PurchaseAction()

    data class PublishPartnerRedirectionUrl(val url: String) : PurchaseAction()

    data class OpenContent(val name: String?, val kind: String?, val origin: String?, val section: String?) :
        PurchaseAction()

    data class SelectPlans(val ids: List<Long>) : PurchaseAction()

    data class OpenArticle(val articleId: String) : PurchaseAction()

    data class OpenDetails(val articleId: String, val articleName: String) : PurchaseAction()

    data class OpenMedia(val articleId: String, val articleName: String, val contentType: ContentType) :
        PurchaseAction()

    data class ShowSheet(val message: String) : PurchaseAction()

    data class InstallRequested(val appId: String) : PurchaseAction()

    data class ArticleClicked(val articleId: String, val articleName: String, val contentType: String) :
        PurchaseAction()

    data class ArticleShown(val articleId: String, val contentType: String) : PurchaseAction()

    data class PlayItem(val articleId: String, val source: String?) : PurchaseAction()

    /**
     * Both lists are kept as given, and each entry in sources may be null.
     */
    data class PlayItems(val articleIds: List<String>, val sources: List<String?>) : PurchaseAction()

    data class ShareItem(val articleId: String) : PurchaseAction()

    object Refresh : PurchaseAction()

    object ShowPremium : PurchaseAction()

    object ShowLogin : PurchaseAction()

    data class OpenList(val title: String?, val ids: List<String>) : PurchaseAction()

    data class OpenTryForFree(val path: String) : PurchaseAction()

    /**
     * A payload-free object, separate from RemoveDevices, which carries the list of devices.
     */
    object DevicesRemoved : PurchaseAction()
}
