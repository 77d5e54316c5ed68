/*
 * Binds a UIStructure to HelpContent; invoking this object in composition forwards the stored
 * content with the supplied modifier, item and logo.
 */
package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import on.HelpContent
import androidx.compose.ui.Modifier

class HelpContentHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        HelpContent(content, modifier, item, logo)
    }
}
