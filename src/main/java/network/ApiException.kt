package network

/**
 * A call to the server failed.
 */
open class ApiException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
