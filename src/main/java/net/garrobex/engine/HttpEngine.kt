/*
 * Defines the engine contract and a shared helper that runs one request in its own call job. That
 * job is a child of the request's execution context and is also cancelled when the caller is
 * cancelled. The request then runs on the engine's scope and fails with ClientClosedException once
 * the engine's job is no longer active.
 */
package net.garrobex.engine

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import java.io.Closeable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

public interface HttpEngine : CoroutineScope, Closeable {
    public val config: yq.c_2

    public val supportedCapabilities: Set<HttpClientEngineCapability<*>>

    public fun install(client: HttpClient)

    /**
     * Executes the [request] and returns an [HttpResponseData].
     */
    public suspend fun execute(request: HttpRequestData): HttpResponseData

    @OptIn(InternalCoroutinesApi::class)
    public object HttpEngineDefaults {
        public suspend fun executeWithinCallContext(
            engine: HttpEngine,
            request: HttpRequestData
        ): HttpResponseData {
            // Cancelling the request's execution context cancels this job as well.
            val requestCallContext = Job(request.executionContext)
            // Later elements win, so the call job replaces the engine's job and the call-context
            // name replaces the engine's name.
            val callContext = engine.coroutineContext + requestCallContext + CallContextKeys.CallContextKey

            // Tie the call job to the caller's job so that cancelling the caller cancels the call.
            val callerJob = coroutineContext[Job]
            if (callerJob != null) {
                // onCancelling makes the handler fire as soon as the caller starts cancelling, not
                // after it has finished.
                val cleanupHandle = callerJob.invokeOnCompletion(onCancelling = true) { cause ->
                    if (cause != null) {
                        requestCallContext.cancel(CancellationException(cause.message))
                    }
                }
                // Disposing the handler when the call ends keeps a long-lived caller job from
                // holding onto finished calls.
                requestCallContext.invokeOnCompletion { cleanupHandle.dispose() }
            }

            return engine.async(callContext + CallContextElement(callContext)) {
                // After close completes the engine job, or if the engine has no job, this check
                // fails and the request is never executed.
                if (engine.coroutineContext[Job]?.isActive != true) throw ClientClosedException()

                engine.execute(request)
            }.await()
        }
    }
}
