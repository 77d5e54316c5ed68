package newsletter.model

import kotlinx.serialization.Serializable

/**
 * Remote news letter
 *
 */
@Serializable
data class RemoteNewsLetter(
    val emailId: Long
)
