/*
 * Serializable record of a reason, description, business model and subscription ids, all optional.
 */
package content.models

import kotlinx.serialization.Serializable

@Serializable
data class UnavailableOption (
    val businessModel:String? = null,
    val description:String? = null,
    val subscriptionId:Int? = null,
    val reason:String? = null,
    val subscriptionTypeId:Int? = null
)
