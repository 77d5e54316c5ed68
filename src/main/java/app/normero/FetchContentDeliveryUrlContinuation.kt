/*
 * Looks up a delivery URL for one article and turns each result into paywall events on the
 * NormeRoStore's event flow. The continuation settles the content type, reads the device id,
 * queries the profile source and collects the resulting flow with ContentDeliveryStatusCollector.
 * That collector picks a game, online-game or media event by type and then publishes or fetches
 * the wallet entry. Query failures go to FetchContentDeliveryUrlErrorHandler, which hands the
 * error and a failure reporter to the store's handleError. When no device id is available, nothing
 * is queried or emitted.
 */
package app.normero

import app.di.AppDependencies
import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import content.models.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import remote.models.ContentDeliveryUrl
import app.normero.PaywallEvent as AppAction

internal class FetchContentDeliveryUrlContinuation(
    private val articleTypeName: String?,
    private val store: NormeRoStore,
    private val articleId: String,
    private val articleName: String?,
    private val articleTitle: String,
) : suspend (CoroutineScope, AppDependencies) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, session: AppDependencies) {
        // A null articleTypeName falls back to the type already held by the store.
        val articleType = articleTypeName?.let { ContentType.fromValue(it) }
            ?: store.articleType

        val deviceId = store.state.fetchDeviceId()

        // Without a device id the method returns quietly, so the caller gets no event at all for
        // this article.
        if (deviceId != null) {
            val contentFlow = AppGraph.createProfileSource(session.application, session.projectDetails).query(
                articleId = articleId,
                name = articleName ?: "",
                deviceId = deviceId,
                type = articleType
            )

            // The catch sits before collect, so it handles only failures from the query flow; an
            // exception thrown inside the collector's emit is not caught here.
            contentFlow.catch(
                FetchContentDeliveryUrlErrorHandler(store, articleId, articleType, articleTitle)
            ).collect(ContentDeliveryStatusCollector(articleType, articleTypeName, store, articleId, articleTitle, session))
        }
    }

    /**
     * Receives each delivery URL from the query and emits exactly one navigation event for it,
     * followed by one wallet event or a store wallet fetch.
     */
    private class ContentDeliveryStatusCollector(
        private val contentType: ContentType,
        private val articleTypeNameValue: String?,
        private val storeValue: NormeRoStore,
        private val articleIdValue: String,
        private val articleTitleValue: String,
        private val session: AppDependencies
    ) : FlowCollector<ContentDeliveryUrl> {

        override suspend fun emit(value: ContentDeliveryUrl) {
            when (contentType) {
                ContentType.Game -> {
                    // The wallet lookup runs only when a raw type name was supplied. Because
                    // collect suspends until the wallet flow completes, PublishArticleDeliveryUrl
                    // is emitted only after that flow finishes.
                    if (articleTypeNameValue != null) {
                        AppGraph.createMediaSource(
                            session.application,
                            session.driverFactory,
                            session.projectDetails
                        ).fetchArticleWallet(articleIdValue, articleTypeNameValue).collect(DownloadStateCollector)
                    }
                    storeValue.eventFlow.tryEmit(AppAction.PublishArticleDeliveryUrl(value.url ?: ""))
                }
                ContentType.OnlineGame -> {
                    storeValue.eventFlow.tryEmit(AppAction.PublishOnlineArticleDeliveryUrl(value.url ?: ""))
                }
                else -> {
                    // Any type other than Game or OnlineGame is played as media from the URL, with
                    // its article id, type and title.
                    storeValue.eventFlow.tryEmit(
                        AppAction.PlayMedia(
                            value.url ?: "",
                            articleIdValue,
                            contentType.value,
                            articleTitleValue
                        )
                    )
                }
            }

            // tryEmit returns a non-null Boolean, so the fallback fetch runs only when
            // walletItemId is null, not when the emit is dropped.
            value.walletItemId?.let {
                storeValue.eventFlow.tryEmit(AppAction.PublishWalletItemId(it))
            } ?: storeValue.fetchArticleWallet(articleIdValue, articleTitleValue, false)
        }
    }

    /**
     * Republishes each non-null wallet item on the app event bus as a copy with Downloading
     * status; null items are ignored.
     */
    private object DownloadStateCollector : FlowCollector<WalletItem?> {
        override suspend fun emit(value: WalletItem?) {
            value?.let {
                AppGraph.eventBus.emitState(it.copy(status = PurchaseState.Downloading.value))
            }
        }
    }

    private class FetchContentDeliveryUrlErrorHandler(
        private val articleStore: NormeRoStore,
        private val articleIdValue: String,
        private val contentType: ContentType,
        private val articleNameValue: String
    ) : suspend (FlowCollector<ContentDeliveryUrl>, Throwable) -> Unit {

        /**
         * Nothing is emitted to the collector, so after a failure the flow ends without a value
         * and the status collector never runs.
         */
        override suspend fun invoke(collector: FlowCollector<ContentDeliveryUrl>, e: Throwable) {
            articleStore.handleError(
                e,
                articleStore.state,
                ReportDeliveryUrlFailure(articleStore, articleIdValue, contentType, articleNameValue)
            )
        }

        private class ReportDeliveryUrlFailure(
            private val store: NormeRoStore,
            private val articleId: String,
            private val articleType: ContentType,
            private val articleName: String
        ) : () -> Unit {

            /**
             * Passed to handleError as its callback; it emits GetArticleDeliveryUrlFailed with the
             * article id and the content type's value.
             */
            override fun invoke() {
                buildMap<String, Any> {
                    put("actionName", "fetchContentDeliveryUrl")
                    put("articleId", articleId)
                    put("articleName", articleName)
                    store.eventFlow.tryEmit(AppAction.GetArticleDeliveryUrlFailed(articleId, articleType.value))
                }
            }
        }

    }
}
