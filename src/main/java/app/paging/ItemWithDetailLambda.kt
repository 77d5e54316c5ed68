/*
 * Renders a lazy-list row from a paging item: withItemData combines the template structure id with
 * the item, and StaticStructure draws the result.
 */
package app.paging

import ui.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.compose.StaticStructure
import catalog.model.UIStructure
import yh.r_2

class ItemWithDetailLambda(val id: UIStructure, val filter: Any?, val root: (ColumnScope) -> Unit, val changed: Int):
    Function4<LazyItemScope, r_2?, Composer, Int, Unit> {
    override fun invoke(it: LazyItemScope, data: r_2?, cell: Composer, changedBits: Int) {
        // A null item renders nothing.
        data?.let {
            val item = id.withItemData(data)
            // As in the grid cell, changed keeps its 0x1c00 bits and gains 0x208, so 0 yields
            // 0x208.
            StaticStructure(
                item,
                null,
                filter,
                root,
                cell,
                (changed and 0x1c00 or 0x208),
                2
            )
        }
    }
}
