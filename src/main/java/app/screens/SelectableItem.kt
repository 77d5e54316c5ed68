/*
 * Lazy-list item content that draws an always-enabled toggleRow for a tab item and routes its
 * select events through ToggleCallback.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SelectableItem(
    private val label: String,
    private val item: TabItem,
    private val onClick: (TabItem) -> Unit
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // isActive is the inverse of item.enabled, so a disabled item shows as active.
        toggleRow(
            isEnabled = true,
            label = label,
            isActive = item.enabled.not(),
            onSelect = ToggleCallback(onClick, item)
        )
    }

}
