/*
 * Coroutine body that adapts one event with the client's adapter and config, then publishes the
 * result unless adapt returns null. The adapter gets a copy with a cloned params bundle, so keys
 * it adds don't reach the caller's event.
 */
package app.analytics

import android.os.Bundle
import app.analytics.event.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope

internal class PublishEventContinuation(
    private val client: AnalyticsClient<Any, Any>,
    private val event: AnalyticsEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val clientConfig = client.clientConfig

        val eventAdapter = client.eventAdapter
        val analyticsEvent = AnalyticsEvent(event.params.clone() as Bundle, event.name)
        eventAdapter.adapt(clientConfig, analyticsEvent)?.let {
            client.publish(it)
        }
    }
}
