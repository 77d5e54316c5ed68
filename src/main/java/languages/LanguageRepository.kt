package languages

import app.update.UpdateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject

/** Keeps the languages the configuration offers, through the translations repository. */
class LanguageRepository(private val repository: UpdateRepository) {

    /** Stores [languages] (saved under "availableLanguages"), then emits once. */
    fun saveAvailableLanguages(languages: JsonObject): Flow<Unit> = flow {
        repository.applyUpdate(languages)
        emit(Unit)
    }
}
