/*
 * Uses a FavoritesStore bound to viewModelScope as its store. It also watches the effect stream,
 * and each FavoritesNavigation.Dismiss calls onNetworkError with this view model.
 */
package app.ui.retry

import androidx.lifecycle.viewModelScope
import favorites.FavoritesAction
import favorites.FavoritesNavigation
import favorites.FavoritesState
import favorites.FavoritesStore
import app.download2.BaseStoreViewModel
import kotlinx.coroutines.launch

class FavoritesViewModel(
    structure: String,
    onNetworkError: (FavoritesViewModel) -> Unit
) : BaseStoreViewModel<FavoritesState, FavoritesAction, FavoritesNavigation>() {

    private val reducer = FavoritesStore(viewModelScope)

    override val store: FavoritesStore get() = reducer
    init {
        // Collection ends when viewModelScope is cancelled, which happens when the view model is
        // cleared.
        viewModelScope.launch {
            effects.collect { effect ->
                if (effect is FavoritesNavigation.Dismiss) {
                    onNetworkError(this@FavoritesViewModel)
                }
            }
        }
    }
}
