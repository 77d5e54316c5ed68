/*
 * Implements UpdateRepository by delegating to local persistence and a remote Translator. Both
 * flows and both loads read only from local storage. Only saveVersionName calls the remote source,
 * and applyUpdate writes the profile back locally.
 */
package app.translations.data

import app.translate.Translator
import app.persistence2.TranslationPersistence
import app.update.UpdateRepository
import kotlinx.serialization.json.JsonObject as Article
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DefaultTranslationsRepository(
    translationRemoteDataSource: Translator,
    translationLocalDataSource: TranslationPersistence
) : UpdateRepository {

    private val remoteDataSource = translationRemoteDataSource
    private val localDataSource = translationLocalDataSource

    /**
     * Each collector starts its own collection of profileFlow and re-emits its values unchanged.
     */
    override fun observeState(): Flow<String> = flow {
        localDataSource.profileFlow().collect { emit(it) }
    }

    override fun observeUpdates(): Flow<String?> = flow {
        localDataSource.tokenFlow().collect { emit(it) }
    }

    override suspend fun loadCurrentVersion(): Article? = localDataSource.loadProfile()

    override suspend fun loadLatestVersionName(): String? = localDataSource.getToken()

    /**
     * The id is saved locally before the remote fetch, so if fetchTranslations throws, the id
     * stays saved and deleteToken is skipped.
     */
    override suspend fun saveVersionName(id: String) {
        localDataSource.saveToken(id)
        val translateResponse = remoteDataSource.fetchTranslations(id)
        localDataSource.deleteToken(translateResponse)
    }

    override suspend fun applyUpdate(item: Article) {
        localDataSource.updateProfile(item)
    }
}
