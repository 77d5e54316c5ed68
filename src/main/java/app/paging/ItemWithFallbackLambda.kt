/*
 * Draws each non-null paging row by merging it into the structure template with withItemData, then
 * passing the result with account and preferences to StaticStructure.
 */
package app.paging

import ui.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.compose.StaticStructure
import catalog.model.UIStructure
import yh.r_2

class ItemWithFallbackLambda(val structure: UIStructure, val account: Any?, val preferences: (ColumnScope) -> Unit, val id: Int):
    Function4<LazyItemScope, r_2?, Composer, Int, Unit> {
    override fun invoke(it: LazyItemScope, data: r_2?, cell: Composer, changedBits: Int) {
        data?.let {
            val item = structure.withItemData(data)
            // id is used as the changed flags: its 0x1c00 bits are kept and 0x208 is set, so an id
            // of 0 yields 0x208.
            StaticStructure(
                item,
                null,
                account,
                preferences,
                cell,
                (id and 0x1c00 or 0x208),
                2
            )
        }
    }
}
