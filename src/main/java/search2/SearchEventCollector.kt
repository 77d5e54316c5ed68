/*
 * Reacts only to NavigateToArticleDetails effects. The article's string form is parsed by
 * articleFromJson, wrapped in OpenDetailsAction with two nulls and passed to onResultClick, if it
 * is set.
 */
package search2

import actions.OpenDetailsAction
import catalog.mapping.articleFromJson
import presentation.search.SearchNavigation
import kotlinx.coroutines.flow.FlowCollector
import ui.ColumnScope

class SearchEventCollector(private val onResultClick: ((ColumnScope) -> Unit)?) : FlowCollector<SearchNavigation> {
    override suspend fun emit(value: SearchNavigation) {
        if (value is SearchNavigation.NavigateToArticleDetails) {
            onResultClick?.invoke(OpenDetailsAction(articleFromJson(value.article.toString()), null, null))
        }
    }
}
