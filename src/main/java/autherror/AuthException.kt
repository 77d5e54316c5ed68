package autherror

/** A token could not be loaded or refreshed for an authenticated request. */
class AuthException(message: String, cause: Throwable? = null) : Exception(message, cause)
