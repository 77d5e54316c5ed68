/*
 * Clears recent searches by collecting the clear flow built on the connector's token store. Any
 * upstream failure is logged by the handler and ends collection without being rethrown, and
 * emitted values are ignored.
 */
package app.search

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch
import recentsearch.DefaultClearRecentSearchItems

object ClearRecentSearchesLambda{
   suspend operator fun invoke(connector: AppDependencies) {
        DefaultClearRecentSearchItems(AppGraph.getTokenStore(connector))
            .invoke()
            .catch { ClearRecentSearchesErrorHandler.handle(it) }
            .collect(ClearSignalCollector)
    }
}
