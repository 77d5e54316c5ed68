/*
 * Hosts the recent-search store in the view model's coroutine scope and asks it to load recent
 * searches as soon as the view model is created.
 */
package app.search2

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import app.search.RecentSearchIntent
import app.search.RecentSearchState
import app.search.RecentSearchStore

class SearchViewModel : BaseStoreViewModel<RecentSearchState, RecentSearchIntent, Any>() {

    override val store = RecentSearchStore(viewModelScope)

    init {
        dispatch(RecentSearchIntent.LoadRecentSearches)
    }
}
