package app.game

/**
 * The instance AppGraph hands to each DeviceControlRepository: it tells a failed device lookup
 * (the network could not be reached) from an answer of the server.
 */
class GameUtils {
    fun isLookupFailure(error: Throwable): Boolean = hasIoCause(error)
}
