/*
 * Lists the two requests the recent-search store handles: loading and clearing.
 */
package app.search

sealed class RecentSearchIntent {
    object LoadRecentSearches : RecentSearchIntent()
    object ClearRecentSearches : RecentSearchIntent()
}
