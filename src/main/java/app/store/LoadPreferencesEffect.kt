/*
 * Looks up an article's wallet status and reports it to the view. It asks the media source from
 * AppGraph for the wallet of the intent's article id, treated as a Track. Each emitted WalletItem,
 * which may be null, becomes an ArticleWalletState action together with the intent's articleJson.
 * Errors are passed to handlePermissionException with the store's internal store.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import app.downloadmodel.WalletItem
import presentation.BaseStore.Companion.handlePermissionException
import content.models.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class LoadPreferencesEffect(
    private val intent: PurchaseAction.GetArticleWalletStatus,
    private val store: AppStore,
    private val onAction: (ViewAction) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope, context: AppDependencies) {
        val detailsMapper = AppGraph.mapper
        val projectDetails = context.apiService
        val articleId = intent.articleId
        val contentId = articleId
        val rep = AppGraph.createMediaSource(context.application, context.viewConfiguration, projectDetails)
        // Because fetching is done through a flow, several emissions produce several
        // ArticleWalletState actions. After the error handler runs, the flow completes without
        // emitting.
        rep.fetchArticleWallet(contentId, ContentType.Track.value)
            .catch(PreferencesErrorHandler(store)::invoke)
            .collect(PreferencesEmitter(onAction, intent))
    }

    class PreferencesErrorHandler(
        private val store: AppStore
    ) {
        /**
         * onSuccess is null and onOtherError does nothing, so any handling comes only from
         * handlePermissionException itself.
         */
        suspend fun invoke(collector: FlowCollector<WalletItem?>, error: Throwable) {
            val effects = store.internalStore
            handlePermissionException(
                error,
                effects,

                onSuccess = null,
                onOtherError = {}
            )
        }

    }

    class PreferencesEmitter(
        private val onAction: (ViewAction) -> Unit,
        private val intent: PurchaseAction.GetArticleWalletStatus
    ) : FlowCollector<WalletItem?> {
        /**
         * A null value is forwarded as it is, so the view receives a null wallet item.
         */
        override suspend fun emit(value: WalletItem?) {
            onAction.invoke(
                ViewAction.ArticleWalletState(
                    value,
                    intent.articleJson
                )
            )
        }
    }

}
