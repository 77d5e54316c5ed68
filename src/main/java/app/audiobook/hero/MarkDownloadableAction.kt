/*
 * When invoked, sets flag to true only if the item's status equals
 * PurchaseState.Downloadable.value; otherwise flag is left as it is and is never reset to false.
 */
package app.audiobook.hero

import androidx.compose.runtime.MutableState
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem

class MarkDownloadableAction(
    private val flag: MutableState<Boolean>,
    private val item: WalletItem
) : () -> Unit {
    override fun invoke() {
        if (item.status == PurchaseState.Downloadable.value) flag.value = true
    }
}
