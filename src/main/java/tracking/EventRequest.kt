package tracking

import analytics.ArticlePropertiesEditor
import app.events.AnalyticsEvent
import catalog.model.ArticleModel

/**
 * Whether an event reports a screen view, a user action or a purchase.
 */
enum class EventType {
    View,
    Event,
    Ecommerce
}

/**
 * What every AnalyticsApi call returns and logAnalyticsEvent hands to the analytics listener: one
 * event and the flags that say which analytics clients receive it (each client tests its own bits).
 */
class EventRequest(val event: AnalyticsEvent, val flags: Int)

/**
 * Builds the event at once and wraps it with the given flags.
 */
fun eventRequest(flags: Int, builder: () -> AnalyticsEvent): EventRequest = EventRequest(builder(), flags)

/**
 * A new event with the given type, category, action and label; operation is the optional fourth
 * value.
 */
fun buildEvent(
    type: EventType,
    category: String,
    action: String,
    label: String?,
    operation: String? = null
): AnalyticsEvent = AnalyticsEvent(type, category, action, label, operation)

/**
 * Adds the article's properties (id, name, licensor, type, publisher, PS, genres) to the event.
 */
fun attachArticle(event: AnalyticsEvent, article: ArticleModel?) {
    ArticlePropertiesEditor(article)(event)
}

/**
 * Sets one named property on the event; a later value under the same name replaces the earlier.
 */
fun putParameter(event: AnalyticsEvent, name: String, value: String) {
    event.properties[name] = value
}
