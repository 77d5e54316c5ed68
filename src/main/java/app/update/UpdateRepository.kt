/*
 * Declares update access: flows of state and nullable update values, plus suspending calls that
 * load, save and apply versions.
 */
package app.update

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject

interface UpdateRepository {

    fun observeState(): Flow<String>
    fun observeUpdates(): Flow<String?>

    suspend fun loadCurrentVersion(): JsonObject?
    suspend fun loadLatestVersionName(): String?
    suspend fun saveVersionName(name: String)
    suspend fun applyUpdate(item: JsonObject)
}
