package errors

/**
 * Thrown when no device id has been stored yet.
 */
class MissingDeviceIdException : Exception()
