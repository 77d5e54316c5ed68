/*
 * Serializable enum naming two flow kinds, API and WEB.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
enum class ApiFlow {
	API, WEB
}
