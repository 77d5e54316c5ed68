package recentsearch

import recentsearchdata.RecentSearchRepository

/**
 * Holds the repository that ClearRecentSearchItemsContinuation overwrites with nothing.
 */
class DefaultClearRecentSearchItems(val repository: RecentSearchRepository)
