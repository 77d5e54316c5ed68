package recentsearch

import app.recentsearch.domain.RecentSearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject as Article

/**
 * Holds the repository that AddToRecentSearchItemsContinuation reads and overwrites.
 */
class DefaultAddToRecentSearchItems(val repository: RecentSearchRepository) {
    /** Adds the article to the recent searches; emits true once saved. */
    operator fun invoke(article: Article): Flow<Boolean> = flow {
        AddToRecentSearchItemsContinuation(this@DefaultAddToRecentSearchItems, article).invoke(this)
    }
}
