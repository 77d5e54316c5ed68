package analytics

import catalog.model.ArticleModel
import gu.AnalyticsEvent
import yh.JsonArray
import zg.EventProperties

/**
 * Does nothing for a null article; optional fields are skipped when null, so events may carry only
 * some keys.
 */
class ArticlePropertiesEditor(val article: ArticleModel?) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        if (article != null) {
            EventProperties.set(event, "Article Id", article.articleId.toString())
            article.title?.let { EventProperties.set(event, "Article Name", it) }
            article.licensor?.let { EventProperties.set(event, "Licensor", it) }
            EventProperties.set(event, "Article Type", article.contentType.toString())
            article.developer?.let { EventProperties.set(event, "Publisher", it) }
            val ps = JsonArray()
            val psItems = JsonArray().apply {
                add(article.articleId)
                add(article.title)
                add(article.contentType)
            }
            ps.addAll(psItems)
            // The value is double-bracketed, e.g. id 42, title "Chess" gives [[42,"Chess",…]] with
            // the type last.
            EventProperties.set(event, "PS", "[$ps]")
            article.genre?.let { EventProperties.set(event, "Genres", it) }
        }
    }
}
