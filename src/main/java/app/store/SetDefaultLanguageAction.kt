package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class SetDefaultLanguageAction(
    private val store: AppStore,
    private val languageCode: String
) {
    /**
     * The collector receives true once per translation emission, repeated for every language the
     * asset store emits.
     */
    suspend operator fun invoke(
        session: AppDependencies,
        collector: FlowCollector<Boolean>
    ) {
        val assetStore = AppGraph.createAssetStore(
            persistence = session.application,
            projectDetails = session.apiService,
            assetFileAccess = session.settings
        )

        // Each emitted language (the one the user chose, else languageCode) triggers a translation fetch for it
        assetStore.getLanguage().collect {
            // The inner collect suspends the outer one, so the next language waits until this
            // translation flow completes.
            store.fetchTranslations(session, it ?: languageCode)
                .collect { collector.emit(true) }
        }
    }
}
