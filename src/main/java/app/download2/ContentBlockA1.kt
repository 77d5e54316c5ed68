/*
 * Holds a UIStructure and renders it through accountDetailsHeader when invoked.
 */
package app.download2

import account.ui.accountDetailsHeader
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure
import ui.ColumnScope

class ContentBlockA1(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // The lambda parameter named content shadows the property, so this.content is needed to
        // pass the UIStructure.
        accountDetailsHeader(this.content, modifier, data, content)
    }
}
