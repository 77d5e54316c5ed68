/*
 * Stores every argument of a showCarouselCard call as a field, so the call can run later as a
 * function of a Composer and an Int.
 */
package app.ui.artist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.downloadmodel.WalletItem
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class HeroBannerCarouselRecomposer(
    val title: String,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
    val onTertiaryClick: () -> Unit,
    val item: WalletItem,
    val subtitle: String,
    val payload: Any?,
    val content: @Composable () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Passes the first eight stored fields in declaration order; the two flag fields are not
        // forwarded.
        showCarouselCard(
            title, onPrimaryClick,
            onSecondaryClick, onTertiaryClick,
            item,
            subtitle, payload, content
        )
    }
}
