package errors

/** A delivery call (such as a newsletter subscription) failed; [cause] is the original error. */
class DeliveryException(message: String, cause: Throwable) : Exception(message, cause)
