/*
 * Carries article state updates to observers through one shared flow. It also runs error handling,
 * wallet state updates and the wallet lookup on the default dispatcher, and hands itself to those
 * helpers so they can post to that flow.
 */
package app.store.downloaded

import app.store.ViewAction
import app.downloadmodel.WalletItem
import app.session.InternalStore
import app.game.runOnDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class ArticleStateChannel(){
    /**
     * With no replay and one extra slot that drops the oldest value, tryEmit never suspends or
     * fails, and an unread state is replaced by the next one. A collector that joins later sees
     * only newer states.
     */
    val articleChannel = MutableSharedFlow<ArticleState>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * cancelJob is passed through unchanged, and the caller suspends until the handling on
     * Dispatchers.Default returns.
     */
    suspend fun emitError(
        throwable: Throwable,
        session: InternalStore,
        cancelJob: () -> Unit
    ): Unit = withContext(Dispatchers.Default) {
        handlePermissionException(
            throwable,
            session,
            cancelJob,
        )
    }

    suspend fun emitState(walletItem: WalletItem): Unit =
        withContext(Dispatchers.Default) {
            updateWalletState(
                walletItem,
                this@ArticleStateChannel
            )
        }

    /** Loads the wallet entry of an article; when it has none, the article is added to the wallet. */
    suspend fun getWalletByArticleId(articleId: String, type: String): Unit =
        runOnDispatcher(Dispatchers.Default) { scope, deps ->
            GetWalletByArticleIdCoroutine(articleId, type, this)(scope, deps)
        }

}
