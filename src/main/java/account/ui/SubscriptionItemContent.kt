package account.ui

import ui.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.account.MyAccountState
import content.models.CurrentUserSubscription

/**
 * Item content for a lazy list of [items]; an item counts as subscribed when its
 * subscription type name is among the names in [subscriptions].
 */
fun subscriptionItemContent(
    items: List<CurrentUserSubscription>,
    onAction: (ColumnScope) -> Unit,
    state: MyAccountState,
    subscriptions: List<CurrentUserSubscription>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    subscriptionItem(
        items[index],
        onAction,
        state,
        subscriptions.map { it.subscriptionType?.name }
            .contains(items[index].subscriptionType?.name),
    )
}
