/*
 * Lists the redirection kinds a subscription payload can carry.
 */
package subscription.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RedirectionSubscriptionType {
    /**
     * Lowercase wire names map to these constants through SerialName.
     */
    @SerialName("redirect")
    REDIRECT,

    @SerialName("onclick")
    ON_CLICK
}
