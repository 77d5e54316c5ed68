package app.store

import app.update.UpdateRepository
import kotlinx.coroutines.flow.FlowCollector

/** Fetches the translations of a language and stores them (the repository's saveVersionName). */
class TranslationSource(private val repository: UpdateRepository) {
    suspend fun fetch(language: String) = repository.saveVersionName(language)
}

/** Emits once, when the translations of [language] are fetched and stored. */
class FetchTranslationsRequest(
    private val source: TranslationSource,
    private val language: String
) : ColdRequest<Unit> {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        source.fetch(language)
        collector.emit(Unit)
    }
}
