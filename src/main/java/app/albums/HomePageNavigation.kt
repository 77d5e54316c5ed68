package app.albums

import actions.OpenArticleTabAction
import catalog.model.ArticleModel
import ui.ColumnScope

// Action to handle navigation to the home page with the given album.
class HomePageNavigation(
    private val onNavigate: ((ColumnScope) -> Unit)?, // Navigation callback
    private val albumState: ArticleModel // Album state
) : () -> Unit {
    /**
     * Does nothing when onNavigate is null. The tab label is always "Home Page".
     */
    override fun invoke() {
        // Trigger navigation if the callback is available.
        onNavigate?.invoke(OpenArticleTabAction("Home Page", albumState))
    }
}
