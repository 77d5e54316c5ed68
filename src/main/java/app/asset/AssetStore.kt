package app.asset

import app.update.UpdateRepository
import kotlinx.coroutines.flow.Flow

/**
 * The language the user selected, and each later selection; null while none is stored.
 */
class AssetStore(private val repository: UpdateRepository) {
    fun getLanguage(): Flow<String?> = repository.observeUpdates()
}
