package app.persistence

/**
 * Loads and saves structures by id; both calls suspend and need a coroutine.
 */
interface PersistenceStore {
    suspend fun fetchStructure(id: String): PersistenceStructure
    suspend fun saveStructure(id: String, item: PersistenceStructure)
}
