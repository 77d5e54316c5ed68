/*
 * Pages JSON entries for a structure view by page number. load serves a page from the preloaded
 * entries when the whole page fits inside them. Otherwise it fetches the page remotely with an
 * offset and limit and reads the list stored under entriesKey. getRefreshKey maps the anchor
 * position back to a page number on refresh.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.di2.AppGraph
import app.game.runOnDispatcher
import app.account.AccountSource as StructureApi
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import device.MissingDeviceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import java.io.IOException

class StructurePagingSource(
    private val rootStructure: String,
    private val fragmentId: String,
    private val entriesKey: String,
    private val structureApi: StructureApi?,
    private val preloadedEntries: List<JsonObject>,
    private val params: Map<String, Any?>?
) : PagingSource<Int, JsonObject>() {

    override fun getRefreshKey(state: PagingState<Int, JsonObject>): Int? {
        val offset = state.anchorPosition ?: return null
        // Only pages that hold data are used. The walk subtracts each page's size to find the page
        // that holds the anchor. Example: itemsBefore 0, pages of 20 and 20, anchor 25 gives key 5
        // on the second page.
        val key = state.pages.takeIf { list -> list.any { page -> page.data.isNotEmpty() } }?.let { pages ->
            var index = 0
            var key = offset - (state.pages.firstOrNull()?.itemsBefore?.takeIf { it != LoadResult.Page.COUNT_UNDEFINED } ?: 0)
            while (index < pages.lastIndex && key > pages[index].data.lastIndex) {
                key -= pages[index].data.size
                index++
            }
            if (key < 0) pages.last() else pages[index]
        }

        return if (key != null) {
            // Pages built by load have a null prevKey, so the result is usually nextKey minus one;
            // nextKey 2 gives 1.
            key.prevKey?.plus(1)
                ?: key.nextKey?.minus(1)
        } else null
    }

    override suspend fun load(loadParams: LoadParams<Int>): LoadResult<Int, JsonObject> {

        var entries: List<JsonObject>? = null
        val page = loadParams.key ?: 0
        val pageSize = loadParams.loadSize
        // The offset scales with this call's load size; page 2 at size 20 starts at 40.
        val offset = pageSize * page
        try {
            // subList throws unless the whole range lies inside the preloaded list, and that falls
            // through to the remote fetch; with 50 entries, offset 40 and size 20 it fails.
            entries = preloadedEntries.subList(offset, pageSize + offset)
        } catch (ignored: java.lang.Exception) {
        }
        if (entries != null) {
            return LoadResult.Page(entries, null, page + 1)
        }

        return try {
            val paramsFile = params?.toMutableMap() ?: LinkedHashMap()

            // On a key clash, values from params replace offset and limit, because the right-hand
            // map wins.
            val request = structureApi!!.getStructure(rootStructure, fragmentId, mapOf("offset" to offset, "limit" to pageSize) + paramsFile)
                .catch { cause ->
                    if (cause is MissingDeviceException) {
                        runOnDispatcher(Dispatchers.IO) { container ->
                            val account = AppGraph.createAppContext(container.application, container.viewConfiguration, container.apiService)
                            account.render(premiumAccess = true)
                                .collect()
                        }
                    }
                    // Any upstream failure is rethrown as an IOException and comes back as
                    // LoadResult.Error.
                    throw IOException()
                }

            val response = request.firstOrNull()
            val gson = Gson()
            entries =
                response?.run {
                    gson.fromJson(gson.toJsonTree(this.data[entriesKey]), JsonArray::class.java)
                }?.map { it.asJsonObject }
                    ?.takeUnless { it.isEmpty() }

            val nextKey = if (entries != null) page + 1 else null
            LoadResult.Page(entries ?: emptyList(), null, nextKey)

        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }


}
