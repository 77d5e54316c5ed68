package app.update

import app.model.Article
import qt.d1_2

/**
 * Load, save and apply calls suspend, so callers need a coroutine.
 */
interface UpdateRepository {

    fun observeState(): d1_2
    fun observeUpdates(): d1_2

    suspend fun loadCurrentVersion(): Article
    suspend fun loadLatestVersionName(): String
    suspend fun saveVersionName(name: String)
    suspend fun applyUpdate(item: Article)
}
