package app.asset

import app.update.UpdateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The language the user selected, and each later selection; null while none is stored. Storing the
 * same language again is no new selection (the translations fetch stores it on each run).
 */
class AssetStore(private val repository: UpdateRepository) {
    fun getLanguage(): Flow<String?> = repository.observeUpdates().distinctUntilChanged()
}
