package network

/**
 * The server could not be reached or refused a request.
 */
open class NetworkException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
