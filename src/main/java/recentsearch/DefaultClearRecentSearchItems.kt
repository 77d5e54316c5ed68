package recentsearch

import app.recentsearch.domain.RecentSearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds the repository that ClearRecentSearchItemsContinuation overwrites with nothing.
 */
class DefaultClearRecentSearchItems(val repository: RecentSearchRepository) {
    /** Empties the recent searches; emits true once saved. */
    operator fun invoke(): Flow<Boolean> = flow {
        ClearRecentSearchItemsContinuation(this@DefaultClearRecentSearchItems).invoke(this)
    }
}
