/*
 * Adds an article's id, name, licensor, type, publisher, genres and a PS summary to an
 * AnalyticsEvent. A null article adds nothing, and null optional fields are skipped.
 */
package analytics

import catalog.model.ArticleModel
import app.events.AnalyticsEvent
import com.google.gson.JsonArray
import tracking.putParameter

class ArticlePropertiesEditor(val article: ArticleModel?) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        if (article != null) {
            putParameter(event, "Article Id", article.articleId.toString())
            article.title?.let { putParameter(event, "Article Name", it) }
            article.licensor?.let { putParameter(event, "Licensor", it) }
            putParameter(event, "Article Type", article.contentType.toString())
            article.developer?.let { putParameter(event, "Publisher", it) }
            val ps = JsonArray()
            val psItems = JsonArray().apply {
                add(article.articleId)
                add(article.title)
                add(article.contentType)
            }
            // ps takes the three items, so if it prints as [a,b,c] the stored PS value is
            // [[a,b,c]].
            ps.addAll(psItems)
            putParameter(event, "PS", "[$ps]")
            article.genre?.let { putParameter(event, "Genres", it) }
        }
    }
}
