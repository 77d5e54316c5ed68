package app.events

import tracking.EventType

/**
 * One analytics event as the event catalogue builds it: its type, the category, action and label,
 * an optional operation, and the named properties added to it (article data, purchase amount).
 */
class AnalyticsEvent(
    val type: EventType,
    val category: String,
    val action: String,
    val label: String?,
    val operation: String?
) {
    val properties: MutableMap<String, String> = LinkedHashMap()
}
