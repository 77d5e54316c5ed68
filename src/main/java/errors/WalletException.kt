package errors

/**
 * Fetching or storing the wallet failed.
 */
open class WalletException(message: String?, cause: Throwable?) : Exception(message, cause)

/**
 * Fetching the wallet failed at the server.
 */
class WalletNetworkException(message: String?, cause: Throwable?) : WalletException(message, cause)
