package app.lookup

/**
 * Stores and reads the device-control UUID.
 */
interface Resolver {
    suspend fun retrieveUUID(): String?
    suspend fun persistUUID(uuid: String)
}
