package favorites

/**
 * Loading or changing the favourites failed.
 */
open class FavoritesException(message: String?, cause: Throwable?) : Exception(message, cause)

/**
 * Loading or changing the favourites failed at the server.
 */
class FavoritesNetworkException(message: String?, cause: Throwable?) : FavoritesException(message, cause)
