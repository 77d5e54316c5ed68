/*
 * Builds a no-argument action that passes an OpenArticleTabAction to the callback, but only when
 * both the callback and the article are non-null.
 */
package app.filter

import actions.OpenArticleTabAction
import bottomSheet.BottomSheetState
import ui.ColumnScope
import kotlin.jvm.internal.Lambda
import catalog.model.ArticleModel

class SelectAccountAction(
    val onAction: ((ColumnScope) -> Unit)?,
    val article: ArticleModel?,
    val bottomSheetState: BottomSheetState
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (onAction != null && article != null) {
            // The selected tab is read from bottomSheetState at invoke time, not when the action
            // is built.
            onAction.invoke(OpenArticleTabAction(bottomSheetState.selectedTab, article))
        }
    }
}
