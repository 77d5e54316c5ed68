package app.consent

/**
 * Whether the user has subscribed to messages (reported to CleverTap as the subscription state).
 */
interface SubscriptionProvider {
    val isSubscribed: Boolean
}
