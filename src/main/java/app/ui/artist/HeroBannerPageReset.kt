/*
 * Invoking this sets pageState to one page before pageIndex, e.g. index 3 gives 2.
 */
package app.ui.artist

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class HeroBannerPageReset(val pageIndex: Int, val pageState: MutableState<Int>) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        changePage(pageIndex, pageState, -1)
    }
}
