/*
 * Outcome of a subscribe attempt, including an already existing subscription.
 */
package app.store

enum class SubscribeResult {
    Success,
    AlreadySubscribed
}
