/*
 * Turns search intents into new state or navigation effects; handleIntent receives the current
 * state plus a state sink and an effect sink. Query edits, clears and submissions only copy
 * SearchState, so submittedQuery stays unchanged until SubmitQuery copies queryInput across.
 * Opening an article first records it in recent searches on the default dispatcher, then emits the
 * details navigation.
 */
package presentation.search

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.runOnDispatcher
import kotlinx.serialization.json.JsonObject as Article
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.Dispatchers
import presentation.BaseStore
import recentsearch.DefaultAddToRecentSearchItems

class SearchStore(
    private val coroutineScope: CoroutineScope,
) : BaseStore<SearchState, SearchIntent, SearchNavigation>(coroutineScope, SearchState()) {

    override suspend fun handleIntent(
        state: SearchState,
        intent: SearchIntent,
        stateSink: (SearchState) -> Unit,
        effectSink: (SearchNavigation) -> Unit
    ) {
        when (intent) {
            is SearchIntent.OpenSearchItem -> openSearchItem(intent, effectSink)
            SearchIntent.ClearQuery -> stateSink(SearchState())
            // A null queryInput submits null.
            SearchIntent.SubmitQuery -> stateSink(state.copy(submittedQuery = state.queryInput))
            SearchIntent.ClearSubmittedQuery -> stateSink(state.copy(submittedQuery = null))
            is SearchIntent.SubmitQuerySuccess -> stateSink(state.copy(submittedQuery = if (intent.makeNull) null else ""))
            is SearchIntent.ChangeQuery -> stateSink(state.copy(queryInput = intent.query))
            is SearchIntent.OpenItemOptions -> effectSink(SearchNavigation.NavigateToSearchItemOptions(intent.article))
            is SearchIntent.AddToRecentSearch -> addToRecentSearch(intent.article)
        }
    }

    private suspend fun addToRecentSearch(article: Article) {
        runOnDispatcher(Dispatchers.Default) { connector: AppDependencies ->
            val mapper = AppGraph.mapper
            val params = DefaultAddToRecentSearchItems(AppGraph.getTokenStore(connector))
            // Errors from the recent-search flow are printed and swallowed, so a failed save does
            // not propagate; the empty collect only drives the flow.
            params(article).catch { throwable ->
                println(throwable.toString() + "addToRecentSearch error ")
                throwable.printStackTrace()
            }.collect { }
        }
    }

    private suspend fun openSearchItem(item: SearchIntent.OpenSearchItem, effectSink: (SearchNavigation) -> Unit) {
        // Recording comes first, so navigation is emitted only after addToRecentSearch returns.
        addToRecentSearch(item.article)
        effectSink(SearchNavigation.NavigateToArticleDetails(item.article))
    }

}
