/*
 * Keeps one UIStructure and, when an instance is called as a composable, passes it with the
 * caller's modifier, data and nullable callback to SubscriptionList.
 */
package app.download2

import account.ui.SubscriptionList
import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure

class ComposableWrapperEleven(
    private val content: UIStructure
) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        data: Any?,
        onAction: ((ColumnScope) -> Unit)?
    ) {
        SubscriptionList(content, modifier, data, onAction)
    }
}
