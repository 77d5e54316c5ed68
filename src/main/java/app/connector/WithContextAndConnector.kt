/*
 * Suspends the caller while block runs with the connector dependencies in the given context, then
 * returns the block's result or rethrows its failure.
 */
package app.connector

import app.startup.connector

import app.di.AppDependencies

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.coroutineScope

import kotlinx.coroutines.withContext

suspend fun <T> withContextAndConnector(
    context: CoroutineContext,
    block: suspend CoroutineScope.(AppDependencies) -> T
): T = coroutineScope {
    val connectorInstance = connector
    withContext(context) {
        block.invoke(this, connectorInstance)
    }
}
