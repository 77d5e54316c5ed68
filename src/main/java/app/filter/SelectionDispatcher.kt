/*
 * Callback that turns a tap on an article into either a share action or an open action, using the
 * page category and page type from the sheet state.
 */
package app.filter

import androidx.compose.runtime.MutableState
import actions.OpenArticleAction
import actions.ShareTextAction
import bottomSheet.BottomSheetState
import catalog.model.ArticleModel
import ui.ColumnScope

class SelectionDispatcher(
    private val selectedItem: ((ColumnScope) -> Unit)?,
    private val item: ArticleModel,
    private val bottomSheetState: BottomSheetState,
    private val isItemSelected: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // isItemSelected is read when the callback runs, not when it is built, so the action
        // follows the latest state: true sends ShareTextAction, false sends OpenArticleAction.
        selectedItem?.invoke(
            if (isItemSelected.value) {
                ShareTextAction(
                    pageCategory = bottomSheetState.pageCategory,
                    typePage = bottomSheetState.typePage,
                    item = item,
                )
            } else {
                // The open action takes the state's typePage as its pageName.
                OpenArticleAction(
                    pageCategory = bottomSheetState.pageCategory,
                    pageName = bottomSheetState.typePage,
                    item = item,
                )
            },
        )
    }
}
