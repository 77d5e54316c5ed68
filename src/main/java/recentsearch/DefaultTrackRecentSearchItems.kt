/*
 * Exposes the stored recent searches as a flow of their articles. Collecting it runs the
 * continuation, which keeps emitting for as long as the repository's items flow does.
 */
package recentsearch

import app.recentsearch.domain.RecentSearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject as Article

class DefaultTrackRecentSearchItems(val repository: RecentSearchRepository) {
    /** The recent searches' articles, newest first, on every change. */
    operator fun invoke(): Flow<List<Article>> = flow {
        TrackRecentSearchItemsContinuation(this@DefaultTrackRecentSearchItems).invoke(this)
    }
}
