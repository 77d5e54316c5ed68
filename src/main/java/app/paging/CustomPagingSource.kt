package app.paging

import app.account.AccountSource as FragmentService
import app.account.AccountSource as FragmentServiceImpl
import app.di2.AppGraph
import app.domain.ArticleDto as Article
import app.game.runOnDispatcher
import com.google.gson.Gson
import com.google.gson.JsonArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import java.io.IOException
import device.MissingDeviceException
import com.google.gson.JsonObject as r_2

class CustomPagingSource(
    val endpoint: String,
    val fragmentId: String,
    val resultKey: String,
    client: FragmentServiceImpl,
    var items: List<r_2>,
    val pageSize: Int,
    val extraParams: Map<String, Any>?
) {
    val client: FragmentService = client

    /**
     * Offset of the next page to request. -1 marks the last page as loaded, after which loadMore
     * returns null without a request.
     */
    var offset: Int = 10


    suspend fun loadMore(): List<r_2>? {
        // Check if we've already reached the end
        if (offset == -1) return null

        val response: Article? = try {
            // Merge parameters
            val jsonParams = mapOf(
                "offset" to offset,
                "limit" to pageSize
            )

            // extraParams are added last, so an "offset" or "limit" entry there replaces the
            // computed one.
            val parameters = jsonParams.plus(
                extraParams?.toMutableMap() ?: mutableMapOf<String, Any>()
            )

            // Any failure is rethrown as IOException; a MissingDeviceException first reloads the
            // app context. Only the first emission is used, and an empty flow gives null.
            client.getStructure(endpoint, fragmentId, parameters).catch { cause ->
                when (cause) {
                    is MissingDeviceException -> {
                        runOnDispatcher(Dispatchers.Default) { dependencies ->
                            val whiteRook = dependencies.apiService
                            val refreshFlow = AppGraph.createAppContext(dependencies.application, dependencies.viewConfiguration, whiteRook).render(true)
                            refreshFlow.collect()
                        }
                    }
                }
                throw IOException()
            }.firstOrNull()
        } catch (e: Exception) {
            e.printStackTrace()
            // Offset stays unchanged on failure, so the next call requests the same page again.
            return null
        }

        return try {
            // "x-result-count" holds the returned range and the total, as "start-end/total"
            val countHeaderList = response?.data?.get("x-result-count")
            val countString = countHeaderList.toString()

            // Next offset, or -1 once the last page was loaded
            offset = parseNextOffset(countString)

            val nodeList = response?.let { res ->
                val gson = Gson()
                val listType = JsonArray::class.java
                val mapped = gson.fromJson(
                    gson.toJson(res.data[resultKey]),
                    listType
                )
                val converted = mapped?.map { it.asJsonObject }
                // A missing or empty mapping counts as an empty page.
                if (converted.isNullOrEmpty()) emptyList() else converted
            }?: emptyList()

            items = items + nodeList
            // Only the new page is returned; the chapter list appends it to what it shows.
            return nodeList
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    companion object {
        /**
         * "0-20/50" gives 20, the next start; "30-50/50" gives -1. Input without "/" or "-"
         * throws.
         */
        @JvmStatic
        fun parseNextOffset(countString: String): Int {
            // Input format: "start-end/total"
            val slashParts = countString.split("/")
            val total = slashParts[1].toInt()

            val dashParts = slashParts[0].split("-")
            val currentEnd = dashParts[1].toInt()

            // If the end index is equal to the total, we have reached the end.
            return if (currentEnd == total) {
                -1 // Signal end of data
            } else {
                // The next page starts at the current end index.
                currentEnd
            }
        }
    }

}
