/*
 * Shows the developer name as tappable link text in the palette's content color, with taps routed
 * through DebouncedAction.
 */
package gamedetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import ui.ColumnScope
import com.google.gson.Gson
import app.screens.LinkTextList
import app.screens.createLinkTextDataList
import app.articledetails.ArticleDetailsState
import app.ui.ThemeColor
import app.ui.render.CompositionLocals
import kotlin.jvm.functions.Function2

class DeveloperNameSection(
    private val developerName: String,
    private val onAction: (ColumnScope) -> Unit,
    private val state: ArticleDetailsState,
    private val analytics: Gson,
    private val params: Map<String, Any>
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The name is tagged with the key "developerName". The click handler is a DebouncedAction
        // built from the same arguments, so developer-link taps share the global tap throttle.
        val links = createLinkTextDataList(developerName, "developerName",
            DebouncedAction(onAction, state, analytics, params))
        LinkTextList(links, null, CompositionLocals.LocalColorPalette.current.contentColor, 12,
            ThemeColor.Default, composer, 27656, 2)
    }
}
