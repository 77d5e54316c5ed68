package app.translations

import app.update.UpdateRepository
import kotlinx.coroutines.flow.Flow

/**
 * The translation tree (JSON text) of the selected language, and each later one.
 */
class TranslationsUseCase(private val repository: UpdateRepository) {
    operator fun invoke(): Flow<String> = repository.observeState()
}
