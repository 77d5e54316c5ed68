/*
 * Provides an engine base that builds one lazy coroutine context, routes every request from the
 * client's send pipeline through the engine, and closes at most once. close completes the shared
 * job and then closes the dispatcher if it is Closeable.
 */
package net.garrobex.engine

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpSendPipeline
import java.io.Closeable
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

public abstract class BaseHttpEngine : HttpEngine {
    public val engineName: String = "ktor-android"

    /**
     * The SupervisorJob keeps one failed request from cancelling the engine. The value is built on
     * first access and reused, so close works on the same job that requests run under.
     */
    private val contextLazy: Lazy<CoroutineContext> = lazy {
        SupervisorJob() + mr.o() + ((this as yq.a_2).z.value as CoroutineDispatcher) + CoroutineName("$engineName-context")
    }

    final override val coroutineContext: CoroutineContext
        get() = contextLazy.value

    /**
     * Holds 0 while open and 1 once closed. The field updater needs a volatile Int field with this
     * exact name.
     */
    @Volatile
    private var closed: Int = 0

    final override fun install(client: HttpClient) {
        client.sendPipeline.intercept(HttpSendPipeline.Engine) { content ->
            val requestData = HttpRequestBuilder().apply {
                takeFrom(context)
                body = content
            }.build()

            val responseData = HttpEngine.HttpEngineDefaults.executeWithinCallContext(this@BaseHttpEngine, requestData)
            proceedWith(HttpClientCall(client, requestData, responseData))
        }
    }

    override val supportedCapabilities: Set<HttpClientEngineCapability<*>> = emptySet()

    final override fun close() {
        // Only the first caller moves the flag from 0 to 1, so later calls return at once.
        if (!closedUpdater.compareAndSet(this, 0, 1)) return

        val engineJob = coroutineContext[Job] as? CompletableJob ?: return
        // complete lets running children finish before the job ends. The dispatcher is closed only
        // after that.
        engineJob.complete()
        engineJob.invokeOnCompletion {
            val dispatcher = (this as yq.a_2).z.value as CoroutineDispatcher
            try {
                dispatcher.let { element ->
                    if (element is Closeable) {
                        element.close()
                    }
                }
            } catch (cause: Throwable) {
                // Failures while closing the dispatcher are ignored.
            }
        }
    }

    private companion object {
        private val closedUpdater: AtomicIntegerFieldUpdater<BaseHttpEngine> =
            AtomicIntegerFieldUpdater.newUpdater(BaseHttpEngine::class.java, "closed")
    }
}
