package subscription.models

import kotlinx.serialization.Serializable
import remote.models.RemoteContentType

/**
 * Mutable serializable amount and content-type list; amount defaults to null and the types to
 * empty.
 */
@Serializable
data class Contingent(
  var amount: Int? = null,
  var contentTypes: List<RemoteContentType> = emptyList()
)
