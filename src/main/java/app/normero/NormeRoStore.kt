package app.normero

import app.di.AppDependencies
import app.di.getApplication
import app.di.getViewConfiguration
import app.structure.getApiService
import app.game.runOnDispatcher as withDependencies
import app.di2.AppGraph
import app.session.InternalStore
import app.game.awaitAll as awaitAllValues
import app.game.collectMatchingValues
import app.game.groupByKey
import app.game.getCategoryValue
import app.wallet.ArticleWalletRepository
import content.models.ContentType
import content.models.PaymentOptions
import content.models.PurchaseOption
import content.models.DataItem as WalletItem
import subscription.models.RedirectionSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch

/**
 * Decides how an article is played or paid for and publishes the outcome as [PaywallEvent]s.
 */
class NormeRoStore(val scope: CoroutineScope) {

    /**
     * Session obtained for [scope].
     **/
    val repository = AppGraph.getSession(scope)

    /**
     * [repository] under the name the delivery-URL continuations read.
     **/
    val state: InternalStore get() = repository

    /**
     * Type of the article currently handled.
     **/
    lateinit var articleType: ContentType

    /**
     * Events for the UI.
     **/
    val eventFlow = MutableSharedFlow<PaywallEvent>(
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Purchase payment option.
     *
     * @param subscription [RedirectionSubscription].
     * @param dependency [AppDependencies].
     */
    internal suspend fun purchasePaymentOption(subscription: RedirectionSubscription, dependency: AppDependencies) {
        // Only the first option's identifier is used. A null options list or a null identifier
        // publishes PaywallEventNone instead.
        val paymentOptionUUID = subscription.options?.firstOrNull()?.identifier
        if (paymentOptionUUID != null) {
            // The purchase flow is collected only to run it, and its values are discarded. A
            // failure is reported through repository with an empty action.
            AppGraph.createSearchSource(dependency.application, dependency.apiService)
                .invoke(paymentOptionUUID, mapOf("paymentOptionUUID" to paymentOptionUUID))
                .catch { error ->
                    handleError(error, repository) { }
                }.collect {
                }
        } else {
            eventFlow.tryEmit(PaywallEvent.PaywallEventNone)
        }
    }

    /**
     * Pipeline error handler.
     *
     * @param error [Throwable].
     * @param internalStore [InternalStore] that reports the error.
     * @param articleAction Action attached to the error.
     */
    internal suspend fun handleError(error: Throwable, internalStore: InternalStore, articleAction: () -> Unit) {
        withDependencies(Dispatchers.Default) {
            AppGraph.eventBus.emitError(
                error, internalStore, articleAction
            )
        }
    }

    /**
     * Process article list.
     *
     * @param articleType [ContentType].
     * @param response [PaymentOptions].
     * @param articleId Article identifier.
     */
    internal suspend fun processArticleList(
        articleType: ContentType,
        response: PaymentOptions,
        articleId: String,
    ) {
        val values = awaitAllValues(response.purchaseOptions) { it }

        // Dispatch and each event use the articleType parameter. Types other than the six listed
        // publish nothing.
        when (articleType) {

            ContentType.OnlineGame,
            ContentType.Game,
            ContentType.CloudGame -> {
                // For games, the first option with non-empty attributes supplies the arguments,
                // and the dialog lists only the options grouped by key that match them. For
                // example, options A, B and C whose arguments match only A and C give a dialog
                // listing A and C.
                val arguments = values
                    .firstOrNull { !it.attributes.isNullOrEmpty() }
                    .let { getCategoryValue(it) }

                // When no option has attributes, or parsing yields null, games get no dialog at
                // all.
                if (arguments != null) {
                    // tryEmit never suspends. With no collector the event is dropped, and with two
                    // undelivered events already buffered it returns false, a result that is
                    // ignored here.
                    eventFlow.tryEmit(
                        PaywallEvent.OpenSubscriptionDialog(
                            paymentOptions = collectMatchingValues(arguments, groupByKey(values) as HashMap<String, Set<Any>>).filterIsInstance<PurchaseOption>(),
                            consumeOptions = listOf(),
                            articleId = articleId,
                            articleType = articleType
                        )
                    )
                }
            }
            ContentType.Album,
            ContentType.Track,
            ContentType.Audiobook -> {
                // Audio types show every purchase option unfiltered.
                eventFlow.tryEmit(
                    PaywallEvent.OpenSubscriptionDialog(
                        paymentOptions = values,
                        consumeOptions = listOf(),
                        articleId = articleId,
                        articleType = articleType
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Consume remaining article.
     *
     * @param articleType [ContentType].
     * @param response [PaymentOptions].
     * @param articleId Article identifier.
     * @param articleName Article name.
     */
    internal suspend fun consumeArticle(
        articleType: ContentType,
        response: PaymentOptions,
        articleId: String,
        articleName: String,
    ) {
        when (articleType) {

            ContentType.OnlineGame,
            ContentType.Game,
            ContentType.CloudGame -> {
                // Game types request the wallet through the event bus first, then fall through to
                // the consumption below.
                AppGraph.eventBus.getWalletByArticleId(
                    articleId = articleId,
                    type = articleType.value
                )
            }

            ContentType.Track -> {
                eventFlow.tryEmit(
                    PaywallEvent.OpenSubscriptionDialog(
                        paymentOptions = response.purchaseOptions,
                        consumeOptions = response.consumeOptions,
                        articleId = articleId,
                        articleType = articleType
                    )
                )
                // Returning here keeps tracks from being consumed. Tracks only get a dialog with
                // both purchase and consume options.
                return
            }

            else -> return
        }
        // Reached only for OnlineGame, Game and CloudGame.
        consumeArticleById(
            type = articleType.value,
            articleId = articleId,
            paymentOptionUuid = null,
            articleName = articleName
        )
    }

    /**
     * Consumes the article through [repository].
     *
     * @param type Content type value, or null to use [articleType].
     * @param articleId Article identifier.
     * @param paymentOptionUuid Payment option identifier, if any.
     * @param articleName Article name.
     */
    private suspend fun consumeArticleById(
        type: String?,
        articleId: String,
        paymentOptionUuid: String?,
        articleName: String,
    ) {
        withDependencies(Dispatchers.Default) {
            HandleArticleConsumeContinuation(this@NormeRoStore, articleId, articleName)(scope, it)
        }
    }

    /**
     * Consume delivery url.
     *
     * @param articleType [ContentType].
     * @param articleId Article identifier.
     * @param articleName Article name.
     * @param wallet [WalletItem].
     */
    internal suspend fun consumeWithDeliveryUrl(
        articleType: ContentType,
        articleId: String,
        articleName: String,
        wallet: WalletItem,
    ) {
        when (articleType) {

            ContentType.OnlineGame,
            ContentType.Game,
            ContentType.CloudGame -> {
                AppGraph.eventBus.getWalletByArticleId(
                    articleId = articleId,
                    type = articleType.value
                )
            }

            else -> return
        }
        // The named argument type selects the private overload taking a String? type, so this is
        // not a recursive call. Only the three game types reach it.
        consumeWithDeliveryUrl(
            type = articleType.value,
            wallet = wallet,
            articleId = articleId,
            articleName = articleName
        )
    }

    /**
     * Publishes the delivery url of [wallet] as the event matching the content type.
     *
     * @param type Content type value, or null to use [articleType].
     * @param wallet [WalletItem].
     * @param articleId Article identifier.
     * @param articleName Article name.
     */
    private suspend fun consumeWithDeliveryUrl(
        type: String?,
        wallet: WalletItem,
        articleId: String,
        articleName: String,
    ) {
        withDependencies(Dispatchers.Default) {
            // A null type falls back to the articleType property, which then must already be
            // initialized.
            val contentType = type?.let { ContentType.fromValue(it) } ?: this@NormeRoStore.articleType
            // CloudGame is not matched here, so it is published as PlayMedia like any non-game
            // type.
            when (contentType) {
                ContentType.Game -> {
                    // A missing delivery url is replaced by an empty string, so the event is still
                    // published.
                    eventFlow.tryEmit(PaywallEvent.PlayGame(wallet.deliveryUrl ?: ""))
                }
                ContentType.OnlineGame -> {
                    eventFlow.tryEmit(PaywallEvent.PlayOnlineGame(wallet.deliveryUrl ?: ""))
                }
                else -> {
                    eventFlow.tryEmit(
                        PaywallEvent.PlayMedia(
                            wallet.deliveryUrl ?: "",
                            articleId,
                            contentType.value,
                            articleName
                        )
                    )
                }
            }
        }
    }

    /**
     * Get article Wallet.
     *
     * @param articleId Article identifier.
     * @param articleName Article name.
     * @param isFirstTimeOpenArticle Whether the article is consumed after its wallet is loaded.
     */
    suspend fun fetchArticleWallet(
        articleId: String,
        articleName: String,
        isFirstTimeOpenArticle: Boolean,
    ) {
        withDependencies(Dispatchers.Default) { dependencies ->

            ArticleWalletRepository(
                AppGraph.createOfflineQueue(
                    dependencies.getApplication(),
                    dependencies.getViewConfiguration(),
                    dependencies.getApiService()
                )
            ).toWalletAndArticle(articleId)
                .catch {
                    // A load error becomes a ShowError event carrying these keys and is not
                    // rethrown, so fetchArticleWallet returns normally.
                    val params = HashMap<String, Any>()
                    params["actionName"] = "fetchArticleWallet"
                    params["articleId"] = articleId
                    params["articleName"] = articleName
                    eventFlow.tryEmit(PaywallEvent.ShowError(params))
                }.collect { wallet ->
                    val article = wallet.article

                    // Published on every load, before the optional consumption.
                    eventFlow.tryEmit(
                        PaywallEvent.PublishArticleDownloadUrl(
                            articleDeliveryUrl = article
                        )
                    )

                    // Consumption happens only after the download url has been published, and type
                    // is passed on as null.
                    if (isFirstTimeOpenArticle) {
                        consumeArticleById(
                            type = null,
                            articleId = articleId,
                            paymentOptionUuid = null,
                            articleName = articleName
                        )
                    }
                }
        }
    }

    /**
     * Load article.
     *
     * @param articleType [ContentType].
     * @param response [PaymentOptions].
     * @param articleId Article identifier.
     * @param articleName Article name.
     */
    suspend fun loadArticle(
        articleType: ContentType,
        response: PaymentOptions,
        articleId: String,
        articleName: String,
    ) {
        withDependencies(Dispatchers.Default) {

            // articleName is not passed on. Loading only publishes the subscription dialog.
            processArticleList(
                articleType = articleType,
                response = response,
                articleId = articleId
            )
        }
    }
}
