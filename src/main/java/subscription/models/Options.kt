/*
 * Serializable options; all four fields default to null, so any key may be omitted.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class Options(
    val flow: ApiFlow? = null,
    val identifier: String? = null,
    val redirectionUrl: String? = null,
    val discriminator: String? = null
)
