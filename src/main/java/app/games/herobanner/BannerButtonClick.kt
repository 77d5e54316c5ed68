package app.games.herobanner

import actions.OpenStructureAction
import app.ui.compose.SearchCategory
import app.ui.render.buildGenreStructure
import app.ui.render.getAnalytics
import app.ui.support.SharedUtils
import catalog.model.UIStructure
import ui.ColumnScope

/**
 * The "discover" button of a category banner: does what a tap on the banner does, opening the
 * genre page of [genreId] titled [title] and logging the click. Nothing happens without [onAction].
 */
class BannerButtonClick(
    private val genreId: String,
    private val title: String,
    private val structure: UIStructure,
    private val onAction: ((ColumnScope) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        val onAction = onAction ?: return
        val (gson, structureData) = buildGenreStructure(genreId, title, SearchCategory.GENRE)
        onAction(OpenStructureAction(gson.toJson(structureData)))
        val pageCategory = runCatching { structure.getAnalytics()?.get("pageCategory")?.asString }.getOrNull()
        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().changePassword(pageCategory ?: "", title))
    }
}
