/*
 * Deferred content lambda that draws MediaSheet with the sheet state, modal state and action
 * callback captured when it was built.
 */
package app.filter

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import bottomSheet.BottomSheetState
import ui.ColumnScope

class BottomSheetContent(
    private val bottomSheetState: BottomSheetState,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val selectedItem: ((ColumnScope) -> Unit)?,
    private val `$changed`: Int,
    private val `$default`: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // The changed flags stored at construction are used with bit 1 set, and the changed
        // argument of this call is ignored.
        MediaSheet(
            bottomSheetState = bottomSheetState,
            modalBottomSheetState = modalBottomSheetState,
            selectedItem = selectedItem,
            `$composer` = composer,
            `$changed` = `$changed` or 1,
            `$default` = `$default`,
        )
    }
}
