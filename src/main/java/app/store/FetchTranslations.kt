/*
 * Loads translations for one language and reports each completion to the caller's Boolean
 * collector. invoke wraps the asset repository in a TranslationSource and runs
 * FetchTranslationsRequest through ColdFlow; the collector turns every Unit emission into true.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.FlowCollector

class FetchTranslations(
    private val scope: AppDependencies,
    private val language: String
) {

    suspend operator fun invoke(state: FlowCollector<Boolean>) {
        val application = scope.application
        val api = scope.apiService
        val settings = scope.settings
        val source = TranslationSource(AppGraph.getAssetRepository(application, api, settings))
        ColdFlow(FetchTranslationsRequest(source, language)).collect(TranslationsCollector(state))
    }

    private class TranslationsCollector(private val state: FlowCollector<Boolean>) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) = state.emit(true)
    }
}
