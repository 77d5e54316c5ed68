package app.store.downloaded

import app.downloadmodel.WalletItem
import app.game.runOnDispatcher
import app.session.InternalStore
import kotlinx.coroutines.Dispatchers

/**
 * The two jobs ArticleStateChannel starts, each run with the app's dependencies on the default
 * dispatcher.
 */
internal suspend fun handlePermissionException(error: Throwable, store: InternalStore, onFallback: () -> Unit) =
    runOnDispatcher(Dispatchers.Default) { scope, deps ->
        HandlePermissionExceptionCoroutine(error, store, onFallback)(scope, deps)
    }

internal suspend fun updateWalletState(wallet: WalletItem, store: ArticleStateChannel) =
    runOnDispatcher(Dispatchers.Default) { scope, deps ->
        UpdateWalletStateCoroutine(wallet, store)(scope, deps)
    }
