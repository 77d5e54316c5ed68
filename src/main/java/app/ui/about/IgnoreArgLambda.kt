/*
 * ColumnScope content lambda that draws nothing and ignores its argument.
 */
package app.ui.about

import ui.ColumnScope

object IgnoreArgLambda : (ColumnScope) -> Unit {
    override fun invoke(it: ColumnScope) {}
}
