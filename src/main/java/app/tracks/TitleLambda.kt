/*
 * Re-invokes MetaCaption with the captured title and changed with 1 ORed in; p2 is not read.
 */
package app.tracks

import androidx.compose.runtime.Composer

class TitleLambda(
    private val title: String, private val changed: Int

) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        MetaCaption(title, p1, changed or 1)
    }
}
