/*
 * Lazy-list item content for one selectable Tab: it renders a toggle row, marks it selected when
 * item equals selectedItem, and hands item to onSelect on click.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class ListItemLambda(

    private val item: Tab,

    private val selectedItem: Tab,

    private val label: String,

    private val onSelect: (Tab) -> Unit,

) : (
    LazyItemScope,
    Composer,
    Int,
) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Skips the item only when the masked change flags equal 16 and the composer allows
        // skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val isSelected = (item == selectedItem)

            // The click lambda captures item, so onSelect always receives this row's own Tab.
            toggleRow(isSelected, label, false, false, { onSelect(item) }, composer, 3072, 4)
        }
    }

}
