/*
 * Click handler that runs the given action and then logs an analytics event built from the page
 * title, the description and the current mute state.
 */
package app.games.trailers

import analytics.AnalyticsApi
import app.ui.support.SharedUtils
import catalog.model.ArticleModel
import com.google.android.exoplayer2.ExoPlayer

class TrailerShareAction(
    val onAction: () -> Unit,
    val title: String?,
    val subtitle: String?,
    val resources: ArticleModel,
    val player: ExoPlayer,
) : () -> Unit {

    override fun invoke() {
        // Runs before the labels are read, so any volume change made by onAction is already
        // visible below.
        onAction.invoke()
        with(SharedUtils.getPublicationsProvider()) {
            // A title of "Racing" gives "Racing Page".
            val gaLabelTitle = "${title} Page"
            // Falls back to the article model's own title when no subtitle was passed.
            val gaLabelDescription = subtitle ?: resources.title
            // Volume exactly 0f gives "Unmute"; any other volume gives "mute".
            val gaLabelAction = if (player.volume == 0f) "Unmute" else "mute"
            SharedUtils.logAnalyticsEvent(
                updateArticle(
                    articleLabelTitle = gaLabelTitle,
                    articleLabelDescription = gaLabelDescription,
                    articleLabelAction = gaLabelAction,
                    articleModel = resources
                )
            )
        }
    }
}

/** updateArticle under the names this action passes its labels by. */
private fun AnalyticsApi.updateArticle(
    articleLabelTitle: String,
    articleLabelDescription: String?,
    articleLabelAction: String?,
    articleModel: ArticleModel?,
) = updateArticle(articleLabelTitle, articleLabelDescription, articleLabelAction, articleModel)
