package tracking

import catalog.model.ArticleModel

/**
 * The article the user opened last, kept so that the structure opened for it can tell where the
 * user came from.
 */
object ArticleTracker {

    /** What is tracked: the article last opened, null before any. */
    data class Tracked(val article: ArticleModel? = null) {
        fun with(article: ArticleModel?): Tracked = copy(article = article)
    }

    @Volatile
    private var current = Tracked()

    fun get(): Tracked = current

    fun set(value: Tracked) {
        current = value
    }
}
