package app.game

import app.connector.withConnectorAsync
import app.di.AppDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * The instance AppGraph hands to each DeviceControlRepository: it tells a failed device lookup
 * (the network could not be reached) from an answer of the server.
 */
class GameUtils {
    fun isLookupFailure(error: Throwable): Boolean = hasIoCause(error)

    companion object {
        /** Starts [block] in [scope] with the app's dependencies (withConnectorAsync) and hands back its result. */
        fun <T> asyncInScope(scope: CoroutineScope, block: suspend (CoroutineScope, AppDependencies) -> T): Deferred<T> =
            scope.withConnectorAsync { block(this, it) }
    }
}
