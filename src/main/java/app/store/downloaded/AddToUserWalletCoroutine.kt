package app.store.downloaded

import app.di.AppDependencies
import app.di2.AppGraph
import app.transactions.WalletFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal class AddToUserWalletCoroutine(
    private val articleId: String,
    private val userId: String,
    private val walletId: String?,
    private val store: ArticleStateChannel
) {
    suspend operator fun invoke(scope: CoroutineScope, context: AppDependencies) {
        println("Add Article To Wallet........")
        val securityStore = AppGraph.getSession(scope)
        val factory = context.application.createTransactionStore(context.viewConfiguration, context.apiService)
        WalletFlows.create(factory, articleId, userId, walletId)
            .catch {
                // Errors go to emitError with a fallback that posts EmptyState; trySend never
                // suspends, so a full or closed channel drops it.
                emitError(store, it, securityStore) {
                    store.articleChannel.trySend(ArticleState.EmptyState)
                }
                println("exception --> $it")
            }.collect {
                println("Item Added -->")
            }
    }

}
