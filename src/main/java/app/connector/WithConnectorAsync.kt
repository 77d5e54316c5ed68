/*
 * Starts an async coroutine that runs block with the connector dependencies on
 * Dispatchers.Default; the block's result or failure comes out through the Deferred.
 */
package app.connector

import app.startup.connector

import app.di.AppDependencies

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Deferred

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.async

import kotlinx.coroutines.withContext

fun <T> CoroutineScope.withConnectorAsync(
    block: suspend CoroutineScope.(AppDependencies) -> T
): Deferred<T> = async {
    val appDeps = connector
    withContext(Dispatchers.Default) {
        block.invoke(this, appDeps)
    }
}
