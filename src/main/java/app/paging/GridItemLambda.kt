/*
 * Renders the grid cell at a given index from the structure list original, using root's template
 * key for every cell.
 */
package app.paging

import ui.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import app.ui.compose.StaticStructure
import app.ui.render.getTemplateKey
import catalog.model.UIStructure

class GridItemLambda(val original: List<UIStructure>, val root: UIStructure, val serialized: Any?, val table: (ColumnScope) -> Unit, val changedold: Int):
    Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(it: LazyGridItemScope, index: Int, cell: Composer, changedBits: Int) {
        // index must lie within original.
        val item = original[index]
        var data = item.data
        data.B("gridItem", true)
        var key = root.getTemplateKey()
        // A null template key becomes an empty string. The flags keep only changedold's 0x1c00
        // bits and add 0x208, so 0xffff gives 0x1e08.
        StaticStructure(
            item.copy(template = key ?: ""),
            null,
            serialized,
            table,
            cell,
            changedold and 0x1c00 or 0x208,
            2
        )
    }
}
