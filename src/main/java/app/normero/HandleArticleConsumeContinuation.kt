/*
 * Consumes an article by querying its delivery URL with the store's current article type and an
 * empty name. ConsumeResultCollector turns each result into a game, online-game or success-dialog
 * event, then publishes or fetches the wallet entry. Failures are routed through the store's
 * handleError, with ReportConsumeFailure as the callback that emits ShowError. The continuation
 * returns null when no device id is available, and Unit once the flow has been fully collected, so
 * a caller can tell whether the query ran.
 */
package app.normero

import app.di.AppDependencies
import app.di2.AppGraph
import app.account.ResultStatus as MessageType
import content.models.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import remote.models.ContentDeliveryUrl
import app.normero.PaywallEvent as AppAction

internal class HandleArticleConsumeContinuation(
    private val store: NormeRoStore,
    private val articleId: String,
    private val articleName: String
) : suspend (CoroutineScope, AppDependencies) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope, session: AppDependencies): Unit? {
        // Null here means the consume was skipped entirely, with no query and no event.
        val deviceId = store.state.fetchDeviceId() ?: return null
        val consumeFlow = AppGraph.createProfileSource(
            session.application,
            session.projectDetails
        ).query(
            articleId = articleId,
            name = "",
            deviceId = deviceId,
            type = store.articleType
        )

        // catch covers only the upstream query, so a throw inside ConsumeResultCollector
        // propagates to the caller.
        consumeFlow.catch(HandleArticleConsumeErrorHandler(store, articleId, articleName))
            .collect(ConsumeResultCollector(store, articleId, articleName))

        return Unit
    }

    private class ConsumeResultCollector(
        private val store: NormeRoStore,
        private val articleId: String,
        private val articleName: String
    ) : FlowCollector<ContentDeliveryUrl> {

        override suspend fun emit(value: ContentDeliveryUrl) {
            // store.articleType is read again at emit time rather than captured. Any type other
            // than Game or OnlineGame shows the SuccessConsumeTrack dialog and ignores the URL.
            when (store.articleType) {
                ContentType.Game -> store.eventFlow.tryEmit(AppAction.PublishArticleDeliveryUrl(value.url ?: ""))
                ContentType.OnlineGame -> store.eventFlow.tryEmit(AppAction.PublishOnlineArticleDeliveryUrl(value.url ?: ""))
                else -> store.eventFlow.tryEmit(AppAction.OpenStatusSubscriptionDialog(MessageType.SuccessConsumeTrack, null))
            }

            // Because tryEmit returns a Boolean, the store's wallet fetch runs only when the
            // result carries no wallet item id.
            value.walletItemId?.let {
                store.eventFlow.tryEmit(AppAction.PublishWalletItemId(it))
            } ?: store.fetchArticleWallet(articleId, articleName, false)
        }
    }

    private class HandleArticleConsumeErrorHandler(
        private val store: NormeRoStore,
        private val articleId: String,
        private val articleName: String
    ) : suspend (FlowCollector<ContentDeliveryUrl>, Throwable) -> Unit {

        override suspend fun invoke(collector: FlowCollector<ContentDeliveryUrl>, e: Throwable) {
            store.handleError(e, store.state, ReportConsumeFailure(store, articleId, articleName))
        }
    }

    private class ReportConsumeFailure(
        private val store: NormeRoStore,
        private val articleId: String,
        private val articleName: String
    ) : () -> Unit {

        /**
         * Shows the failure as a ShowError event whose map holds the action name, article id and
         * article name. The action name is the same one the delivery-URL fetch reports.
         */
        override fun invoke() {
            val map = HashMap<String, Any>()
            map["actionName"] = "fetchContentDeliveryUrl"
            map["articleId"] = articleId
            map["articleName"] = articleName
            store.eventFlow.tryEmit(AppAction.ShowError(map))
        }
    }
}
