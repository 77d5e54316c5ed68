/*
 * Holds an optional price amount, currency, business model and offer attributes.
 */
package content.models

data class SubscriptionPrice(
    val amount: Float? = null,
    val currency: String? = null,
    val businessModel: String? = null,
    val offerAttributes: List<ContentAttribute>? = null
)
