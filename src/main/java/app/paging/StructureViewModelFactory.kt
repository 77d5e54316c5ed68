/*
 * Supplies the paging view model with the structure, paging, navigation and favorites settings
 * this factory was built with.
 */
package app.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.LyricsRepository
import com.google.gson.JsonObject

class StructureViewModelFactory(
    private val rootStructure: String,
    private val fragmentId: String,
    private val entriesKey: String,
    private val pageSize: Int,
    private val preloadedEntries: List<JsonObject>,
    private val params: Map<String, Any>?,
    private val navigation: LyricsRepository?,
    private val tag: String?,
    private val isFavorites: Boolean
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Every request returns a PagingViewModel built from the stored arguments, whatever modelClass
     * names; the cast is not checked against modelClass.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PagingViewModel(rootStructure, fragmentId, entriesKey, pageSize, preloadedEntries, params, navigation, tag, isFavorites) as T
    }

}
