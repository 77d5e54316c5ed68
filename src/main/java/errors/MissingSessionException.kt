package errors

/**
 * Thrown when a stored device id is to be refreshed but there is no current id to refresh.
 */
class MissingSessionException : Exception()
