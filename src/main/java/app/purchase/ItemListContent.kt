/*
 * A composable lambda object that captures all arguments at construction and, when invoked, draws
 * SubscriptionScreens.subscriptionItem with them, so nothing varies between invocations.
 */
package app.purchase

import androidx.compose.runtime.Composable
import content.models.PurchaseOption

class ItemListContent(
    val items: List<PurchaseOption>,
    val selectedIndex: Int,
    val itemCount: Int,
    val onSelect: (Int) -> Unit,
    val itemSpacing: Int,
    val enabled: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SubscriptionScreens.subscriptionItem(items, selectedIndex, itemCount, onSelect, itemSpacing, enabled)
    }
}
