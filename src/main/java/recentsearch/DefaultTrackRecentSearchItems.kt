package recentsearch

import recentsearchdata.RecentSearchRepository

/**
 * Holds the repository whose items TrackRecentSearchItemsContinuation maps to articles.
 */
class DefaultTrackRecentSearchItems(val repository: RecentSearchRepository)
