package app.asset

import app.update.UpdateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject

/**
 * The languages the app offers (id to display name), as last stored; null before any was stored.
 */
class AssetSource(private val repository: UpdateRepository) {
    operator fun invoke(): Flow<JsonObject?> = flow { emit(repository.loadCurrentVersion()) }
}
