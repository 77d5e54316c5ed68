/*
 * Holds a UIStructure so that invoking this object from composition renders it through MemberInfo
 * with the given modifier, item and logo.
 */
package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import profile.ui.MemberInfo
import androidx.compose.ui.Modifier

class MemberInfoHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        MemberInfo(content, modifier, item, logo)
    }
}
