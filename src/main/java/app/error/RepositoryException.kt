package app.error

/** A repository could not get its data; the cause is the failure underneath. */
class RepositoryException(message: String, cause: Throwable? = null) : Exception(message, cause)
