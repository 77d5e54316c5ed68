/*
 * Wraps the playlist in an OpenArticleTabAction labelled "Playlist Page" and hands it to the
 * navigation callback when invoked.
 */
package app.playlist

import actions.OpenArticleTabAction
import catalog.model.ArticleModel
import ui.ColumnScope

class NavigatePlaylistAction(
    val onNavigate: Function1<ColumnScope, Unit>?,
    val playlist: ArticleModel
) : Function0<Unit> {
    override fun invoke(
    ) {
        // A null callback makes invoking this do nothing.
        onNavigate?.invoke(
            OpenArticleTabAction(
                "Playlist Page",
                playlist
            )

        )
    }
}
