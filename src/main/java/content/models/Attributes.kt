/*
 * Serializable key/value pair; both fields are nullable and default to null.
 */
package content.models

import kotlinx.serialization.Serializable

@Serializable
data class Attributes(
    val key: String? = null,
    val value: String? = null,
)
