/*
 * Shows the user's subscriptions as a lazily composed vertical list.
 */
package account.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import app.account.MyAccountState
import ui.ColumnScope
import content.models.CurrentUserSubscription

// Subscription Cards List
@Composable
fun subscriptionsList(
    subscriptions: List<CurrentUserSubscription>,
    accountState: MyAccountState,
    onOpenPath: ((ColumnScope) -> Unit)?
) {
    LazyColumn {
        // Items are created by index, and each subscription is drawn by subscriptionCard with the
        // shared state and callback.
        items(subscriptions.size) { index ->
            subscriptionCard(subscriptions[index], onOpenPath, accountState)
        }
    }
}
