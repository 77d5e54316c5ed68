/*
 * Click handler for the More item. Without overflow articles it does nothing. Otherwise it flips
 * the More state and toggles the sheet: an expanded sheet is closed, and any other state opens it
 * and asks the view model to show the overflow articles along with the first navigation item's
 * route.
 */
package io

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import app.filter.BottomSheetViewModel
import actions.CloseBottomSheet
import actions.OpenBottomSheet
import ui.ColumnScope
import app.domain.ArticleDto as Article
import bottomSheet.BottomSheetIntent
import bottomSheet.MoreNavItemsState as MoreNavigationData

class NavItemClickAction(
    val param: List<Article>?,
    val modalBottomSheetState: ModalBottomSheetState,
    val dismissAction: (ColumnScope) -> Unit,
    val baseStoreViewModel: BottomSheetViewModel,
    val item: List<NavigationItem>,
    val moreButtonState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A null param means there are no overflow entries, so the click is ignored and More never
        // toggles.
        this.param?.let { article ->
            moreButtonState.value = moreButtonState.value.not()

            // Only Expanded counts as open, so a half-expanded sheet takes the opening branch.
            if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded) {
                dismissAction(CloseBottomSheet(true))
            } else {
                dismissAction(OpenBottomSheet(false))
                // item[0] needs at least one navigation item; this holds whenever param is
                // non-null, because overflow starts after the third entry.
                baseStoreViewModel.dispatch(
                    BottomSheetIntent.ShowMoreNavBottomSheet(
                        MoreNavigationData(item[0].route, article)
                    )
                )
            }
        }
    }
}
