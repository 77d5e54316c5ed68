/*
 * Audio details for an entry; every field is optional and defaults to null.
 */
package content.models

data class AudioContentInfo(
    val volumeNumber: Int? = null,
    val trackNumber: Int? = null,
    val articleId: Long? = null,
    val bundleOnly: Boolean? = null,
    val name: String? = null,
)
