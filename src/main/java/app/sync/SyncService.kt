package app.sync

import app.domain.ArticleDto
import app.game.hasIoCause
import app.markdown.MarkdownHelper
import app.persistence.PersistenceStore
import app.persistence.PersistenceStructure
import app.remote.RemoteStructureSource
import helper.CoroutineResultHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads structures (server-driven pages) from the backend, keeps the last copy of each page in
 * [cache] and emits them in their domain form.
 */
class SyncService(
    private val source: RemoteStructureSource,
    private val mapper: CoroutineResultHelper,
    private val cache: PersistenceStore,
    private val transformer: MarkdownHelper,
) {
    /** The structure at [path]; when the backend cannot be reached, the stored copy if any. */
    fun getStructure(path: String, params: Map<String, Any?>?): Flow<ArticleDto> =
        load(path) { source.fetchStructure(path, params) }

    /** The [template] fragment of the structure at [path], stored and loaded the same way. */
    fun getStructure(path: String, template: String, params: Map<String, Any?>?): Flow<ArticleDto> =
        load("$path/fragment/$template") { source.fetchStructureWithTemplate(path, template, params) }

    private fun load(key: String, fetch: suspend () -> app.remote.RemoteStructure): Flow<ArticleDto> = flow {
        val stored: PersistenceStructure = try {
            mapper.toPersistence(fetch()).also { cache.saveStructure(key, it) }
        } catch (e: Exception) {
            if (!hasIoCause(e)) throw e
            cache.retrieveStructure(key) ?: throw e
        }
        emit(transformer.toDomain(stored))
    }
}
