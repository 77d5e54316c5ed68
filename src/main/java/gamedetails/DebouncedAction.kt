/*
 * Runs the action built from onAction, state, analytics and params, and drops repeat taps. The
 * last-run timestamp lives in the shared ThrottledAction.lastClickTime, so every instance
 * throttles against the same clock.
 */
package gamedetails

import ui.ColumnScope
import com.google.gson.Gson
import app.articledetails.ArticleDetailsState
import app.loading.ThrottledAction
import kotlin.jvm.functions.Function1

class DebouncedAction(
    private val onAction: (ColumnScope) -> Unit,
    private val state: ArticleDetailsState,
    private val analytics: Gson,
    private val params: Map<String, Any>
) : Function1<Any, Unit> {

    override fun invoke(argument: Any) {
        val action = SendActionDataEvent(onAction, state, analytics, params)
        // Taps within 500 ms of the last handled one are ignored.
        if (ThrottledAction.lastClickTime != null) {
            val currentTime = System.currentTimeMillis()
            val lastTime = ThrottledAction.lastClickTime
            // For example, if the last run was at 1000 ms, a tap at 1400 is dropped and leaves the
            // timestamp unchanged, while a tap at 1500 runs. The timestamp is taken after the
            // action returns, so time spent inside the action counts toward the gap.
            if (currentTime - lastTime!! >= 500L) {
                action.invoke()
                ThrottledAction.lastClickTime = System.currentTimeMillis()
            }
        } else {
            action.invoke()
            ThrottledAction.lastClickTime = System.currentTimeMillis()
        }
    }
}
