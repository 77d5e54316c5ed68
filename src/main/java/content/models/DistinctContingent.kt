/*
 * Pairs a ContentType with an integer amount; neither field may be null.
 */
package content.models

data class DistinctContingent(
	val contentType: ContentType,
	val amount: Int
)
