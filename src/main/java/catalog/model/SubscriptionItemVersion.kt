/*
 * Marks a subscription plan item as version V1 or V2; plans default to V1.
 */
package catalog.model

enum class SubscriptionItemVersion {
    V1, V2
}
