/*
 * Help screen state; it starts loading, with no structure yet.
 */
package help

import app.domain.ArticleDto as ContentStructure

data class HelpState(
    val isErrorScreenVisible: Boolean = false,
    val isLoading: Boolean = true,
    val structure: ContentStructure? = null,
)
