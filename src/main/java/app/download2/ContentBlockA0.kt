/*
 * Holds a UIStructure and renders it through PlanCard when called.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.plancard.PlanCard
import catalog.model.UIStructure
import ui.ColumnScope

class ContentBlockA0(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // this.content is the UIStructure property, since the parameter named content shadows it.
        PlanCard(this.content, modifier, data, content)
    }
}
