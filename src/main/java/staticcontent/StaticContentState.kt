package staticcontent

import app.domain.ArticleDto

/**
 * The static page being shown: loading until the first structure arrives, then the page's
 * structure (null after a failed load).
 */
data class StaticContentState(
    val isLoading: Boolean = true,
    val article: ArticleDto? = null,
)
