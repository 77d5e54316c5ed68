/*
 * Holds one locally stored wallet row, where download id, package identifier and collection flag
 * may be null. toString prints each field on its own line inside brackets.
 */
package app.wallet3

internal data class LocalWalletItem(
    val articleId: String,
    val contentType: String,
    val status: String,
    val downloadId: Long?,
    val packageIdentifier: String?,
    val isCollection: Boolean?,
) {
    override fun toString(): String = """
  |LocalWalletItem [
  |  articleId: $articleId
  |  contentType: $contentType
  |  status: $status
  |  downloadId: $downloadId
  |  pacakgeIdentifier: $packageIdentifier
  |  isCollection: $isCollection
  |]
  """.trimMargin()
}
