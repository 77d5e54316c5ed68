/*
 * Re-invokes MetaLabel with the captured title and modifier, passing changed with 1 ORed in and
 * changed1 unchanged; p2 is not read.
 */
package app.tracks

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ModifiedTitleLambda(
    private val changed: Int,
    private val changed1: Int,
    private val modifier: Modifier,
    private val title: String

) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        MetaLabel(title, modifier, p1, changed or 1, changed1)
    }
}
