/*
 * Serializable set of three states, each encoded by its constant name, such as ACTIVE.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
enum class MssResponseState {
    ACTIVE,
    INACTIVE,
    CANCELED
}
