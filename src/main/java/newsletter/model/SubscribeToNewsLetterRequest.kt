/*
 * Serializable newsletter subscription body that nests the extra-params object under its own
 * field.
 */
package newsletter.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeToNewsLetterRequest(
    val address: String,
    val name: String,
    val msisdn: String,
    val consent: String,
    val extraParams: ExtraNewsLetterParamsRequest
) {

    /**
     * Callers with only an address get a fixed name, an empty msisdn and consent set to "yes".
     */
    constructor(address: String, extraParams: ExtraNewsLetterParamsRequest) : this(
        address,
        "John Do",
        "",
        "yes",
        extraParams
    )
}
