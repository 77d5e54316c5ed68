/*
 * Suspending lookup and save of PersistenceStructure records keyed by string id; lookups may
 * return null.
 */
package app.persistence

interface PersistenceStore {
    suspend fun retrieveStructure(id: String): PersistenceStructure?
    suspend fun saveStructure(id: String, item: PersistenceStructure)
}
