package app.auth.impl

/** A token request to the security API failed; the cause is the failure underneath. */
class TransactionException(message: String, cause: Throwable? = null) : Exception(message, cause)
