/*
 * Launches a coroutine that runs block with the connector dependencies on Dispatchers.Default and
 * returns its Job; the connector is read inside the new coroutine.
 */
package app.connector

import app.startup.connector

import app.di.AppDependencies

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.Job

import kotlinx.coroutines.launch

import kotlinx.coroutines.withContext

fun CoroutineScope.launchWithConnector(
    block: suspend CoroutineScope.(AppDependencies) -> Unit
): Job = launch {
    val connectorInstance = connector

    val customContext = Dispatchers.Default

    withContext(customContext) {
        block.invoke(this, connectorInstance)
    }
}
