package recentsearch

import recentsearchdata.RecentSearchRepository

/**
 * Holds the repository that AddToRecentSearchItemsContinuation reads and overwrites.
 */
class DefaultAddToRecentSearchItems(val repository: RecentSearchRepository)
