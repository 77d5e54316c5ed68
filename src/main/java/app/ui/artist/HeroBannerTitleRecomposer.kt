/*
 * Stores a modifier and a title so that invoking it with a Composer and an Int passes them to
 * showText; the two flag fields are not used by the call.
 */
package app.ui.artist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class HeroBannerTitleRecomposer(
    val changedFlags: Int,
    val defaultFlags: Int,
    val modifier: Modifier,
    val title: String
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        showText(modifier, title)
    }
}
