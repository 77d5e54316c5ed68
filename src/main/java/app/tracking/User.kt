package app.tracking

import tracking.EventRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The tracked user: every event sent for it goes through its sink to each client started for it.
 * It is enabled when the analytics configuration does not switch analytics off.
 */
class User(private val enabled: Boolean) {
    val eventSink = EventSink()

    fun isEnabled(): Boolean = enabled

    class EventSink {
        private val receivers = CopyOnWriteArrayList<(EventRequest) -> Unit>()

        fun subscribe(receiver: (EventRequest) -> Unit) {
            receivers += receiver
        }

        fun send(request: EventRequest) {
            receivers.forEach { it(request) }
        }
    }
}
