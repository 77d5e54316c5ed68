/*
 * Callback that opens a structure page from the artist's profile link and passes the artist id as
 * an extra parameter.
 */
package app.filter

import actions.OpenStructureAction
import parser.UrlParser
import app.ui.render.buildArticleActionJson
import catalog.model.ArticleModel
import ui.ColumnScope

class ArtistNavigation(
    private val artistProfileLink: String?,
    private val selectedItem: ((ColumnScope) -> Unit)?,
    private val artistNavigateInfo: ArticleModel?,
) : () -> Unit {
    override fun invoke() {
        // Without a link it returns and sends nothing; otherwise the link is parsed first so the
        // action can be built from it.
        val parsed = if (artistProfileLink != null) UrlParser.parse(artistProfileLink) else return
        selectedItem?.invoke(
            OpenStructureAction(
                data =
                    buildArticleActionJson(
                        parsed,
                        mapOf("artist_id" to artistNavigateInfo?.artistId),
                    ),
            ),
        )
    }
}
