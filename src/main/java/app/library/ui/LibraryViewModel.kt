package app.library.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.download2.BaseStoreViewModel
import library.LibraryEvent
import library.LibraryIntent
import library.LibraryState
import library.LibraryStore
import presentation.BaseStore

/**
 * ## Description
 * ----------------
 * ViewModel that provides [LibraryState] and handles [LibraryIntent].
 * Calls [onNetworkError] when a [LibraryEvent.Dismissed] effect is emitted.
 *
 */
class LibraryViewModel(structure: String, private val onNetworkError: (LibraryViewModel) -> Unit) :
    BaseStoreViewModel<LibraryState, LibraryIntent, LibraryEvent>() {

    /**
     * Store that holds [LibraryState].
     */
    private val stateHolder = LibraryStore(viewModelScope)

    /**
     * Collection stops when viewModelScope is cancelled. The callback receives this instance so
     * the error screen can retry through it.
     */
    init {
        viewModelScope.launch {
            effects.collect { event ->
                when (event) {
                    is LibraryEvent.Dismissed -> onNetworkError(this@LibraryViewModel)
                    else -> {}
                }
            }
        }
    }

    /**
     * The [LibraryState] store.
     */
    override val store: BaseStore<LibraryState, LibraryIntent, LibraryEvent> get() = stateHolder
}
