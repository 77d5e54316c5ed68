/*
 * Serializable request payload holding a source description, which defaults to a fixed string.
 */
package newsletter.model

import kotlinx.serialization.Serializable

@Serializable
data class ExtraNewsLetterParamsRequest(
    val sourceDescription: String
) {

    constructor() : this("Games_app")
}
