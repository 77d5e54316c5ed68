package app.game

import app.connector.withConnectorAsync
import app.di.AppDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlin.coroutines.CoroutineContext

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

        /** runOnDispatcher (RunOnDispatcher.kt) under the class name the stores call it by. */
        suspend fun <T> runOnDispatcher(dispatcher: CoroutineContext, block: suspend (CoroutineScope, AppDependencies) -> T): T =
            app.game.runOnDispatcher(dispatcher, block)

        /** The same, for blocks that only take the dependencies. */
        suspend fun <T> runOnDispatcher(dispatcher: CoroutineContext, block: suspend (AppDependencies) -> T): T =
            app.game.runOnDispatcher(dispatcher, block)

        /** stripQuotes (GameUtils.kt) under the class name the stores call it by. */
        fun stripQuotes(value: String): String = app.game.stripQuotes(value)

        /** parseErrorMessage (GameUtils.kt) under the class name the stores call it by. */
        fun parseErrorMessage(e: io.ktor.client.features.ResponseException): String = app.game.parseErrorMessage(e)

        /** getSortOrder, isBestValue and isDtoType (GameUtils.kt) under the class name the purchase dialogs call them by. */
        fun getSortOrder(v: content.models.PurchaseOption?): Int? = app.game.getSortOrder(v)
        fun isBestValue(v: content.models.PurchaseOption?): Boolean = app.game.isBestValue(v)
        fun isDtoType(v: content.models.PurchaseOption?): Boolean = app.game.isDtoType(v)
    }
}
