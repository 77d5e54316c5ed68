/*
 * Exposes a paged stream of JSON entries built by a Pager over StructurePagingSource, optionally
 * narrowed to favourite ids. For the three favourite tabs, the combined favourite id lists drive
 * transformLatest. Each new id list cancels the running page collection, starts a fresh Pager and
 * filters its pages to those ids. Other tabs get the unfiltered Pager flow. Unless noCache is set,
 * the result is cached in viewModelScope so repeated collectors share loaded pages while the
 * ViewModel lives.
 */
package app.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.di2.AppGraph
import repository.LyricsRepository
import app.structure.ConnectorHolder as DependencyHolder
import app.util.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import com.google.gson.JsonObject as r_2

class PagingViewModel(
    private val rootStructure: String,
    private val fragmentId: String,
    private val entriesKey: String,
    private val pageSize: Int,
    private val initialEntries: List<r_2>,
    private val walkableExtras: Map<String, Any>?,
    private val lyricsRepository: LyricsRepository?,
    tab: String?,
    noCache: Boolean,
) : ViewModel() {

    val entries: Flow<PagingData<r_2>> = when {
        // tab is a String?, so this uses Kotlin's nullable equals extension, and a null tab falls
        // through to the else branch.
        tab.equals("onlineTab") || tab.equals("androidTab") || tab.equals("favouriteTab") -> {
            // Favourite tabs only show entries whose id is in one of the favourite lists
            val favList = (
                FavoritesCombinedFlow(
                    arrayOf(
                        lyricsRepository?.androidFavorites() ?: flow { emit(emptyList<String>()) },
                        lyricsRepository?.onlineFavorites() ?: flow { emit(emptyList<String>()) },
                        lyricsRepository?.albumFavorites() ?: flow { emit(emptyList<String>()) },
                        lyricsRepository?.artistFavorites() ?: flow { emit(emptyList<String>()) },
                        lyricsRepository?.tracksFavorites() ?: flow { emit(emptyList<String>()) },
                        lyricsRepository?.playlistsFavorites() ?: flow { emit(emptyList<String>()) },
                        lyricsRepository?.audiobooksFavorites() ?: flow { emit(emptyList<String>()) }
                    )
                )
            ).transformLatest { favs ->
                val entries = createEntriesFlow()
                // this is the transformLatest FlowCollector, so filtered pages go straight to the
                // entries output.
                val favoritesCollector = EntryFilterCollector(this, favs)
                // collect suspends for the Pager's lifetime and ends only when a newer favourite
                // list cancels it.
                entries.collect(favoritesCollector)
            }
            if (noCache) favList else favList.cachedIn(viewModelScope)
        }
        else -> {
            if (noCache) createEntriesFlow() else createEntriesFlow().cachedIn(viewModelScope)
        }
    }

    /** [entries] under the name the structure layouts read. */
    val pagingFlow: Flow<PagingData<r_2>> get() = entries

    /**
     * Pager calls the factory for each new generation, so the connector is read and a new account
     * source is built every time.
     */
    private fun createEntriesFlow() = Pager(
        // StructurePagingSource reads page n at n × loadSize, so the first load is one page too.
        config = PagingConfig(pageSize = pageSize, initialLoadSize = pageSize),
        pagingSourceFactory = {
            val apiService = DependencyHolder.connector.apiService
            val api = AppGraph.createAccountSource(DependencyHolder.connector.application, apiService)
            StructurePagingSource(rootStructure, fragmentId, entriesKey, api, initialEntries, walkableExtras)
        }
    ).flow
}
