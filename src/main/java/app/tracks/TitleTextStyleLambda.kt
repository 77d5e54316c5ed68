/*
 * Re-invokes StyledTitle with the captured modifier, title and style, passing changed with 1 ORed
 * in; p2 is not read.
 */
package app.tracks

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

class TitleTextStyleLambda(
    private val changed: Int,
    private val modifier: Modifier,
    private val style: TextStyle,
    private val title: String

) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        StyledTitle(modifier, title, style, p1, changed or 1)
    }
}
