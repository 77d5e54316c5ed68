package app.game

import app.connector.withContextAndConnector
import app.di.AppDependencies
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Runs [block] on [dispatcher] with the running application's dependencies
 * (withContextAndConnector under the name the stores call).
 */
suspend fun <T> runOnDispatcher(
    dispatcher: CoroutineContext,
    block: suspend (CoroutineScope, AppDependencies) -> T
): T = withContextAndConnector(dispatcher, block)

/**
 * The same, for blocks that only take the dependencies.
 */
suspend fun <T> runOnDispatcher(
    dispatcher: CoroutineContext,
    block: suspend (AppDependencies) -> T
): T = withContextAndConnector(dispatcher) { block(it) }
