/*
 * Turns sheet intents into new sheet states and language events on top of BaseStore. Each intent
 * reaches handleIntent, which runs on Dispatchers.Default, copies the supplied currentState with
 * the fields that intent sets and hands the result to onStateChange. ConfirmChangeLanguage first
 * runs fetchTranslations, which publishes a LanguageChanged event through onEvent, and only then
 * clears selectedLanguage. Load reads the stored language once, then collects the available
 * languages and opens the language sheet for each emitted languages object. Root-screen actions
 * reach the empty else branch and change nothing here.
 */
package bottomSheet

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.runOnDispatcher
import app.store.ColdFlow
import kotlinx.coroutines.Dispatchers
import app.store.FetchTranslationsRequest as TranslationsFlowBlock
import app.store.TranslationSource as TranslationsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.serialization.json.JsonObject as Article
import presentation.BaseStore

class BottomSheetStore(private val coroutineScope: CoroutineScope) :
    BaseStore<BottomSheetState, BottomSheetIntent, LanguageEvent>(
        scope = coroutineScope,
        initialState = BottomSheetState()
    ) {

    /**
     * Fetches translations for the selected language and publishes [LanguageEvent.LanguageChanged].
     */
    private suspend fun fetchTranslations(
        language: String, onEvent: EffectPublisher, dependencies: AppDependencies
    ) {
        val appContext = dependencies.application
        val apiService = dependencies.apiService
        val settings = dependencies.settings
        // The use case wraps an asset repository built from the application, apiService and
        // settings dependencies.
        val useCase = TranslationsUseCase(
            AppGraph.getAssetRepository(appContext, apiService, settings)
        )

        // Each Unit the flow emits sends one LanguageChanged event with the requested language, so
        // a flow that emits nothing sends no event.
        ColdFlow(TranslationsFlowBlock(useCase, language))
            .collect(object : FlowCollector<Unit> {
                override suspend fun emit(value: Unit) {
                    onEvent(LanguageEvent.LanguageChanged(language))
                }
            })
    }

    /**
     * Every branch copies currentState, the snapshot passed in, so earlier values survive. For
     * example, ShowInfoBottomSheet after ShowMoreBottomSheet keeps showDivider false and the old
     * pageCategory.
     */
    override suspend fun handleIntent(
        currentState: BottomSheetState,
        intent: BottomSheetIntent,
        onStateChange: StatePublisher,
        onEvent: EffectPublisher
    ) {
        // The lambda's dependencies give the language branches the application, apiService and
        // settings.
        runOnDispatcher(Dispatchers.Default) { ctx, dependencies ->
            when (intent) {
                is BottomSheetIntent.ShowInfoBottomSheet -> {
                    onStateChange(
                        currentState.copy(
                            bottomSheetType = BottomSheetType.InfoSheet,
                            articleData = intent.articleData
                        )
                    )
                }

                is BottomSheetIntent.ShowMoreBottomSheet -> {
                    // pageCategory and eventLabel are stored as given and may be null.
                    onStateChange(
                        currentState.copy(
                            bottomSheetType = BottomSheetType.MoreSheet,
                            showDivider = false,
                            articleData = intent.articleData,
                            pageCategory = intent.pageCategory,
                            eventLabel = intent.eventLabel,
                        )
                    )
                }

                is BottomSheetIntent.ShowFilterBottomSheet -> {
                    // The callback is kept in state so that it can be called later with the chosen
                    // filter map.
                    onStateChange(
                        currentState.copy(
                            bottomSheetType = BottomSheetType.FilterSheet,
                            showDivider = false,
                            newQuery = intent.newQuery,
                            filterAction = intent.filterAction,
                        )
                    )
                }

                is BottomSheetIntent.ConfirmChangeLanguage -> {
                    // The state change waits until fetchTranslations returns, so if the fetch
                    // throws, selectedLanguage is not cleared.
                    fetchTranslations(intent.selectedLanguage, onEvent, dependencies)
                    onStateChange(
                        currentState.copy(
                            selectedLanguage = null
                        )
                    )
                }

                // The flag flips from the snapshot. For example, false becomes true, and a second
                // toggle restores false.
                BottomSheetIntent.ToggleNewQuery -> {
                    onStateChange(
                        currentState.copy(
                            newQuery = !currentState.newQuery
                        )
                    )
                }

                // Only the sheet type changes. Divider, article and filter fields keep their
                // earlier values.
                BottomSheetIntent.ShowFullPlayerSheet -> {
                    onStateChange(
                        currentState.copy(
                            bottomSheetType = BottomSheetType.FullPlayerSheet
                        )
                    )
                }

                is BottomSheetIntent.ShowMoreNavBottomSheet -> {
                    onStateChange(
                        currentState.copy(
                            bottomSheetType = BottomSheetType.MoreNavSheet,
                            moreNavItemsState = intent.moreNavItemsState
                        )
                    )
                }

                // Builds the stored-language source from the same three dependencies used by
                // fetchTranslations.
                BottomSheetIntent.Load -> {
                    val assetStoreRepo = AppGraph.createAssetStore(
                        dependencies.application,
                        dependencies.apiService,
                        dependencies.settings
                    )
                    // The stored language is taken once, and the available languages are loaded
                    // for it.
                    assetStoreRepo.getLanguage().take(1)
                        .collect(object : FlowCollector<String?> {
                            override suspend fun emit(value: String?) {
                                // A null here means no language is saved, and the fallback applies
                                // below.
                                val savedLanguage = value
                                // Load the available languages

                                val assetSourceRepo = AppGraph.createAssetSource(
                                    dependencies.application,
                                    dependencies.apiService,
                                    dependencies.settings
                                )
                                // The source is invoked to get its flow. Every emitted languages
                                // object publishes the sheet again from the same snapshot, so the
                                // last emission wins.
                                assetSourceRepo()
                                    .collect(object : FlowCollector<Article?> {
                                        override suspend fun emit(value: Article?) {
                                            // For example, with no saved language the sheet shows
                                            // apiService.defaultLanguage as appLanguage.
                                            val language = savedLanguage ?: (dependencies.apiService.defaultLanguage)
                                            // Show the language sheet with the current app language

                                            onStateChange(
                                                currentState.copy(
                                                    appLanguage = language,
                                                    bottomSheetType = BottomSheetType.LanguageSheet,
                                                    showDivider = false,
                                                    languages = value
                                                )
                                            )
                                        }
                                    })
                            }
                        })
                }

                // The root screen's sheet actions (Confirm, Cancel, Select, Close, Submit) change no
                // sheet state here.
                else -> {}
            }
        }
    }
}

/** The state sink BaseStore hands to [BottomSheetStore.handleIntent]. */
typealias StatePublisher = (BottomSheetState) -> Unit

/** The effect sink BaseStore hands to [BottomSheetStore.handleIntent]. */
typealias EffectPublisher = (LanguageEvent) -> Unit
