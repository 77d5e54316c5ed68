/*
 * Fills a lazy list with the subscription dialog's six rows in a fixed order: title, subtitle,
 * recommendation icons, description, settings icons and the link button. The icon rows reuse the
 * shared lambdas from ListComposables.
 */
package ui.dialogs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.text.AnnotatedString
import ui.ColumnScope

@Suppress("ParamsComparedByRef")
class SubscriptionListContent(
    private val title: String,
    private val subtitle: String,
    private val body: String,
    private val modifier: AnnotatedString,
    private val buttonLabel: String,
    private val onClick: (ColumnScope) -> Unit,
    private val planCount: Int
) {

    fun LazyListScope.renderList() {
        // Each item builds its wrapper and calls it at once, so the wrapper objects are created
        // again whenever the item recomposes.
        item { TitleItem(title)() }
        item { SubtitleItem(subtitle)() }
        item(content = ListComposables.recommendationRowContent)
        item { DescriptionItem(body)() }
        item(content = ListComposables.settingsRowContent)
        // Inside item, this is the LazyItemScope, which is passed on to renderItem.
        item { SubscriptionButtonItem(modifier, buttonLabel, onClick).renderItem(this) }
    }
}
