/*
 * Draws one row of a paged list by taking the item at an index, filling the shared item template
 * with that item's data and rendering it with the shared key and click handler.
 */
package app.paging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.ui.compose.StaticStructure
import catalog.model.UIStructure
import com.google.gson.JsonObject

class PagingItemContent(
    private val itemFactory: LazyPagingItems<JsonObject>,
    private val itemModifier: UIStructure,
    private val key: Any?,
    private val onItemClick: (JsonObject) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A slot that is not loaded yet reads as null and draws nothing.
        itemFactory[index]?.let {
            StaticStructure(
                elem = itemModifier.withItemData(it),
                key = key,
                onItemClick = onItemClick
            )
        }
    }
}
