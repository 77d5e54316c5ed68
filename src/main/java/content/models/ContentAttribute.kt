/*
 * Plain key/value pair that is not serializable; both fields default to null.
 */
package content.models

data class ContentAttribute(
    val key: String? = null,
    val value: String? = null,
)
