/*
 * One-off navigation effects the search store emits, each carrying the selected article's JSON
 * object.
 */
package presentation.search

import kotlinx.serialization.json.JsonObject as Article

sealed class SearchNavigation {

    data class NavigateToArticleDetails(
        val article: Article,
    ) : SearchNavigation()

    data class NavigateToSearchItemOptions(
        val article: Article,
    ) : SearchNavigation()

}
