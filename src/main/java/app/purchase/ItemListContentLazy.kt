/*
 * Per-item content for a lazy list: the list supplies each item's index on invocation. Items,
 * selection, onSelect, spacing and enabled stay as captured, and all are forwarded to
 * SubscriptionScreens.subscriptionItem.
 */
package app.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import content.models.PurchaseOption

class ItemListContentLazy(
    val items: List<PurchaseOption>,
    val selectedIndex: Int,
    val onSelect: (Int) -> Unit,
    val itemSpacing: Int,
    val enabled: Boolean
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        SubscriptionScreens.subscriptionItem(items, selectedIndex, index, onSelect, itemSpacing, enabled)
    }
}
