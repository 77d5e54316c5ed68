/*
 * Decides how a paywall opens for an article. Users who are not signed in are sent to
 * authentication. For everyone else, the article's payment options, cached or fetched, choose one
 * of three store steps.
 */
package app.normero

import app.di.AppDependencies
import app.game.GameUtils
import app.session.AuthState
import app.session.InternalState
import content.models.ContentType
import content.models.DataItem
import content.models.PaymentOptions
import kotlinx.coroutines.CoroutineScope

class PrepareArticleCoroutine(
    private val request: ContentType,
    private val cachedArticle: PaymentOptions?,
    private val store: NormeRoStore,
    private val articleId: String,
    private val articleName: String
) : suspend (CoroutineScope, AppDependencies) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, dependencies: AppDependencies) {
        println(store.eventFlow.subscriptionCount.value)
        // Any auth state other than USER emits the authentication event and stops before
        // articleType is set.
        if ((store.repository.state.value as InternalState).authState != AuthState.USER) {
            store.eventFlow.tryEmit(PaywallEvent.NavigateToAuthentication(null))
            return
        }
        // articleType is set before the fetch, so it stays set even if the fetch returns nothing.
        store.articleType = request
        var purchaseOptions = cachedArticle
        if (purchaseOptions == null) {
            // The fetch runs in store.scope rather than the passed scope. A null result ends the
            // call with no event emitted.
            purchaseOptions = GameUtils.asyncInScope(
                store.scope, FetchPurchaseOptionsContinuation(store, articleId, request)
            ).await() ?: return
        }
        val dataItem = purchaseOptions.dataItem
        // A present dataItem always goes to consumeWithDeliveryUrl, whatever consumeOptions holds.
        // A null dataItem with empty consumeOptions goes to processArticleList. A null dataItem
        // with non-empty consumeOptions goes to consumeArticle.
        if (dataItem == null) {
            if (purchaseOptions.consumeOptions.isEmpty()) {
                handlePurchaseOptionFlow(store, request, purchaseOptions, articleId)
            } else {
                handleSubscriptionConsume(request, purchaseOptions, store, articleId, articleName)
            }
            return
        }
        handleSubscriptionConsume(store, request, articleId, articleName, dataItem)
    }
}

// The store's paywall steps, in the argument order this coroutine passes them.
private suspend fun handlePurchaseOptionFlow(store: NormeRoStore, type: ContentType, options: PaymentOptions, articleId: String) =
    store.processArticleList(type, options, articleId)

private suspend fun handleSubscriptionConsume(type: ContentType, options: PaymentOptions, store: NormeRoStore, articleId: String, articleName: String) =
    store.consumeArticle(type, options, articleId, articleName)

/**
 * This overload is picked by its leading store and trailing DataItem arguments.
 */
private suspend fun handleSubscriptionConsume(store: NormeRoStore, type: ContentType, articleId: String, articleName: String, dataItem: DataItem) =
    store.consumeWithDeliveryUrl(type, articleId, articleName, dataItem)
