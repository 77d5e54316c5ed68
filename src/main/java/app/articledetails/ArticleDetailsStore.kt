/*
 * Turns article-page events into new page state and one-off actions, and drives the shared article
 * store and event bus from them. Events enter through sendIntent, from the UI or from three
 * collectors started at construction: sign-in changes, paywall events from the shared store, and
 * article download states from the event bus. handleIntent reads an immutable snapshot and
 * publishes changes only through updateState, so every change is a copy of that snapshot. Loads
 * and ratings go to the shared store, while download status changes are broadcast on the event bus
 * and come back through DownloadStateCollector.
 */
package app.articledetails

import app.normero.NormeRoStore
import app.normero.PaywallEvent
import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import app.game.runOnDispatcher
import app.store.downloaded.ArticleState
import content.models.ArtworkData
import content.models.ArtworkType
import content.models.ContentType
import content.models.PaymentOptions
import content.models.PaymentWalletItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import presentation.BaseStore

class ArticleDetailsStore(scope: CoroutineScope) :
    BaseStore<ArticleDetailsState, ArticleEvent, ArticleAction>(
        scope,
        initialState = ArticleDetailsState()
    ) {

    /**
     * The first store to be built creates the shared store and registers it in AppGraph, so later
     * stores and other screens reuse that one instance and its eventFlow.
     */
    private val repository: NormeRoStore =
        AppGraph.normeRoStore ?: NormeRoStore(scope).apply {
            AppGraph.normeRoStore = this
        }

    /** The session (sign-in state, device id) the loaders read. */
    val sessionManager = AppGraph.getSession(scope)

    /** The session whose sign-in state AuthStateCollector follows. */
    fun authState() = sessionManager

    /** sendIntent under the name AuthStateCollector calls. */
    fun dispatch(event: ArticleEvent) = sendIntent(event)

    /** Told by GameDetailsLoader when a load has finished. */
    val loadCompletion = LoadCompletion()

    /**
     * Calling this only launches RefreshEvent, which handleIntent answers with RetryAction, so the
     * retry happens through the normal effect path.
     */
    val startJob: () -> Unit = {
        scope.launch {
            sendIntent(intent = ArticleEvent.RefreshEvent)
        }
    }

    /**
     * Each collector runs in its own coroutine in the store's scope, so all three keep listening
     * until that scope is cancelled.
     */
    init {
        scope.launch { AuthStateCollector(this@ArticleDetailsStore)(this) }
        scope.launch {
            repository.eventFlow.collect(DetailsEventCollector(store = this@ArticleDetailsStore))
        }

        scope.launch {
            AppGraph.eventBus.articleChannel.collect(
                DownloadStateCollector(
                    store = this@ArticleDetailsStore
                )
            )
        }
    }

    /**
     * Returns a mutable copy of the receiver's playback progress with the entry of the
     * artwork at [index] set to [progress]
     *
     * @param index The position of the artwork whose progress is to be updated
     * @param progress The playback progress
     */
    private fun ArticleDetailsState.withPlaybackProgress(
        index: Int,
        progress: Long?
    ): MutableMap<ArtworkData, Long?> = playbackProgress.toMutableMap().apply {
        // index must be a valid position in artworks, or this throws. Progress is keyed by the
        // artwork itself rather than its position, and other entries are kept.
        this[artworks[index]] = progress
    }

    override suspend fun handleIntent(
        currentState: ArticleDetailsState,
        intent: ArticleEvent,
        updateState: (ArticleDetailsState) -> Unit,
        sendEffect: (ArticleAction) -> Unit
    ) {
        // Each branch builds its new state from the currentState snapshot, so two updateState
        // calls in one branch both start from the same original values.
        when (intent) {
            is ArticleEvent.GetGameDetails -> {
                // The loader publishes the loading, loaded and failed states itself.
                runOnDispatcher(Dispatchers.Default) { loaderScope, dependencies ->
                    GameDetailsLoader(intent, updateState, currentState, this, sendEffect)
                        .load(loaderScope, dependencies)
                }
                // Then the user's own rating of the loaded game.
                runOnDispatcher(Dispatchers.Default) { ratingScope, dependencies ->
                    UserRatingCollector(state.value, updateState)(ratingScope, dependencies)
                }
            }
            // Flips the muted flag, so repeated events toggle it.
            ArticleEvent.SkipEvent -> {
                updateState(
                    currentState.copy(muted = !currentState.muted)
                )
            }
            is ArticleEvent.HandleVideoClicked -> {
                // Nothing playing: the clicked video starts, with no progress saved.
                if (currentState.currentlyPlayingIndex == null) {
                    updateState(
                        currentState.copy(
                            currentlyPlayingIndex = intent.videoIndex
                        )
                    )
                } else if (currentState.currentlyPlayingIndex == intent.videoIndex) {
                    // The playing video was clicked again: its position is stored under that
                    // artwork and playback stops. For example, with video 2 playing and video 2
                    // clicked, the progress of artwork 2 is set and currentlyPlayingIndex becomes
                    // null.
                    updateState(
                        currentState.copy(
                            playbackProgress = currentState.withPlaybackProgress(
                                intent.videoIndex,
                                intent.playbackPosition
                            ),
                            currentlyPlayingIndex = null
                        )
                    )
                } else {
                    // A different video was clicked: the reported position belongs to the video
                    // being left. For example, with 1 playing and 3 clicked, the position is
                    // stored under artwork 1 and 3 starts.
                    updateState(
                        currentState.copy(
                            currentlyPlayingIndex = intent.videoIndex,
                            playbackProgress = currentState.withPlaybackProgress(
                                index = currentState.currentlyPlayingIndex,
                                progress = intent.playbackPosition
                            )
                        )
                    )
                }
            }
            is ArticleEvent.HandleVideoPaused -> {
                // Records the pause position of the given video without changing which one is
                // playing.
                updateState(
                    currentState.copy(
                        playbackProgress = currentState.withPlaybackProgress(
                            index = intent.videoIndex,
                            progress = intent.position
                        )
                    )
                )
            }
            // Does nothing when no video is playing. Otherwise it moves on to the next trailer or
            // gameplay video and clears the stored progress of the one that ended.
            ArticleEvent.StopEvent -> {
                currentState.currentlyPlayingIndex?.let { currentIndex ->
                    val artworks = currentState.artworks

                    // Next trailer or gameplay video after the one currently playing
                    val nextArtwork = artworks.subList(currentIndex + 1, artworks.lastIndex + 1)
                        .firstOrNull { artwork ->
                            artwork.artworkClass == ArtworkType.TRAILER.group ||
                                artwork.artworkClass == ArtworkType.VIDEO_GAMEPLAY.group
                        }

                    // The example artworks are [trailer, screenshot, gameplay] with 0 playing: the
                    // sublist is [screenshot, gameplay], the gameplay video matches, and next is
                    // 2. If the ended video is the last one, the sublist is empty and next is
                    // null, so playback stops.
                    val next: Int? = nextArtwork?.let { currentState.artworks.indexOf(it) }

                    updateState(
                        currentState.copy(
                            currentlyPlayingIndex = next,
                            playbackProgress = currentState.withPlaybackProgress(
                                index = currentIndex,
                                progress = null
                            )
                        )
                    )
                }
            }
            is ArticleEvent.ReloadEvent -> {
                // Flips isFullScreen on each event.
                updateState(
                    currentState.copy(
                        isFullScreen = !currentState.isFullScreen
                    )
                )
            }
            is ArticleEvent.InvalidateButtonState -> {
                currentState.apply {
                    withContext(Dispatchers.Default) {
                        // A currency counts only if it is present, not blank, and not USD in any
                        // letter case. For example, "eur" is stored unchanged as "eur", while
                        // "usd", null or spaces give a currencyCode of null.
                        val emit = articleDetails.contentItemInfo?.currency.let { currency ->
                            currency != null && currency.trim()
                                .isNotBlank() && currency.uppercase() != "USD"
                        }

                        updateState(
                            currentState.copy(
                                currencyCode = if (emit) {
                                    articleDetails.contentItemInfo?.currency
                                } else {
                                    null
                                }
                            )
                        )
                    }
                }
            }
            is ArticleEvent.RefreshEvent -> {
                // No state change. The UI is asked to retry through the RetryAction effect.
                sendEffect(ArticleAction.RetryAction)
            }
            is ArticleEvent.ResetEvent -> {
                with(currentState) {
                    val article = articleDetails

                    // Online games have no local download, so they are loaded directly, with
                    // isLoading raised for the length of the call.
                    if (article.contentType == ContentType.OnlineGame) {
                        updateState(
                            currentState.copy(isLoading = true)
                        )

                        // deliveryUrl is given the article title, or an empty string when the
                        // title is null. The same applies to every loadArticle call in this
                        // branch.
                        repository.loadArticle(
                            contentType = article.contentType,
                            articlePaymentOption = null,
                            articleId = article.id,
                            deliveryUrl = article.title ?: ""
                        )

                        // Built from currentState again, so any other change made during the load
                        // is replaced by the snapshot's values.
                        updateState(
                            currentState.copy(isLoading = false)
                        )
                    } else {
                        val info = article.contentItemInfo

                        // Without item info or an app identifier the action is cancelled with
                        // CancelAction, and nothing is loaded.
                        if (info == null || info.appIdentifier == null) {
                            sendEffect(ArticleAction.CancelAction)
                        } else {
                            // apply returns the wallet item itself, so the elvis load below runs
                            // only when there is no wallet item at all, not when the status
                            // matches no branch.
                            walletItem?.apply {
                                // Statuses move forward one step each time: Downloadable loads the
                                // article, Paused is broadcast as Downloading, and Downloading is
                                // broadcast as Installable with its download id kept.
                                if (status == PurchaseState.Downloadable.value) {
                                    repository.loadArticle(
                                        contentType = article.contentType,
                                        articlePaymentOption = null,
                                        articleId = article.id,
                                        deliveryUrl = article.title ?: ""
                                    )
                                } else if (status == PurchaseState.Paused.value) {
                                    // The change is sent on the event bus rather than put in the
                                    // state. It returns through DownloadStateCollector, which puts
                                    // it in this page's state when the article id matches.
                                    AppGraph.eventBus.emitState(copy(status = PurchaseState.Downloading.value))
                                } else if (status == PurchaseState.Downloading.value) {
                                    AppGraph.eventBus.emitState(
                                        copy(
                                            downloadId = downloadId,
                                            status = PurchaseState.Installable.value
                                        )
                                    )
                                } else if (status == PurchaseState.Installable.value) {
                                    // No action for installable items
                                } else if (status == PurchaseState.Playable.value) {
                                    // A playable game is handed to the UI together with its wallet
                                    // item, while other content is loaded again with the payment
                                    // option held in the state.
                                    if (article.contentType == ContentType.Game) {
                                        sendEffect(ArticleAction.PlayDownloadableArticle(this))
                                    } else {
                                        repository.loadArticle(
                                            contentType = article.contentType,
                                            articlePaymentOption = articlePaymentOption,
                                            articleId = article.id,
                                            deliveryUrl = article.title ?: ""
                                        )
                                    }
                                }
                            } ?: repository.loadArticle(
                                contentType = article.contentType,
                                articlePaymentOption = null,
                                articleId = article.id,
                                deliveryUrl = article.title ?: ""
                            )
                        }
                    }
                }
            }
            is ArticleEvent.DownloadableArticleDeliveryUrl -> {
                // Passes the delivery URL published by the paywall on to the UI as a download
                // action.
                sendEffect(ArticleAction.DownloadArticle(intent.deliveryUrl))
            }
            is ArticleEvent.UpdateAuthenticationState -> {
                updateState(
                    currentState.copy(isAuthenticated = intent.isAuthenticated)
                )
            }
            is ArticleEvent.UpdateArticleData -> {
                // Only the three image URLs are taken from the incoming details. Every other field
                // of the stored articleDetails is kept.
                withContext(Dispatchers.Default) {
                    with(currentState) {
                        intent.articleDetails.apply {
                            updateState(
                                currentState.copy(
                                    articleDetails = currentState.articleDetails.copy(
                                        backgroundArtworkUrl = artworks.find {
                                            // The background prefers a marketing artwork, then the
                                            // first screenshot, then an empty string. Icon and
                                            // marketing URLs fall back to an empty string when no
                                            // artwork of that class is in scope.
                                            it.artworkClass == ArtworkType.MARKETING.group
                                        }?.url ?: artworks.firstOrNull {
                                            it.artworkClass == ArtworkType.SCREENSHOT.group
                                        }?.url ?: "",
                                        iconUrl = artworks.find {
                                            it.artworkClass == ArtworkType.ICON.group
                                        }?.url ?: "",
                                        marketingUrl = artworks.find {
                                            it.artworkClass == ArtworkType.MARKETING.group
                                        }?.url ?: ""
                                    )
                                )
                            )
                        }
                    }
                }
            }
            is ArticleEvent.SubmitUserRating -> {
                currentState.apply {
                    withContext(Dispatchers.Default) {
                        // The loading flag is published before the store call, so the UI can show
                        // progress while the rating is submitted.
                        updateState(copy(isLoading = true))

                        // Also built from the original snapshot, so this sets isLoading back to
                        // false and stores the rating the store returns.
                        updateState(
                            copy(
                                isLoading = false,
                                userRating = repository.submitUserRating(
                                    contentId = articleDetails.id,
                                    rating = intent.rating
                                )
                            )
                        )
                    }
                }
            }
            is ArticleEvent.UpdateWalletArticle -> {
                // The flag chooses the target: true keeps the item in this page's state, and false
                // broadcasts it on the event bus for all listeners.
                if (intent.updateState) {
                    updateState(currentState.copy(walletItem = intent.walletItem))
                } else {
                    AppGraph.eventBus.emitState(intent.walletItem)
                }
            }
            is ArticleEvent.UpdateWalletArticleId -> with(currentState) {
                // An existing payment option keeps its other fields and only gets the new wallet
                // item, while a missing one is created holding just that item.
                PaymentWalletItem(walletItemId = intent.walletItemId).let { walletItem ->
                    updateState(
                        copy(
                            articlePaymentOption = articlePaymentOption?.copy(
                                walletItem = walletItem
                            ) ?: PaymentOptions(walletItem = walletItem)
                        )
                    )
                }
            }
            is ArticleEvent.DownloadableArticleDownloadId -> {
                throw NullPointerException()
            }
            is ArticleEvent.ArticleDownloadFailed -> {
                throw NullPointerException()
            }
            is ArticleEvent.InstallArticle -> {
                // Install requests only send ClearAction to the UI.
                sendEffect(ArticleAction.ClearAction)
            }
        }
    }

    /**
     * Forwards two paywall events from the shared store's eventFlow as store intents. All other
     * PaywallEvent types are ignored.
     */
    class DetailsEventCollector(
        private val store: ArticleDetailsStore
    ) : FlowCollector<PaywallEvent> {
        override suspend fun emit(value: PaywallEvent) {
            when (value) {
                is PaywallEvent.PublishWalletItemId -> {
                    store.sendIntent(
                        intent = ArticleEvent.UpdateWalletArticleId(
                            walletItemId = value.walletItemId
                        )
                    )
                }
                is PaywallEvent.PublishArticleDeliveryUrl -> {
                    store.sendIntent(
                        intent = ArticleEvent.DownloadableArticleDeliveryUrl(
                            deliveryUrl = value.deliveryUrl
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Follows article download states on the event bus and turns them into intents for this store.
     */
    class DownloadStateCollector(
        private val store: ArticleDetailsStore
    ) : FlowCollector<ArticleState> {
        override suspend fun emit(value: ArticleState) {
            when (value) {
                is ArticleState.EmptyState -> {
                    store.sendIntent(
                        intent = ArticleEvent.RefreshEvent
                    )
                }
                // A new status of this page's game (its download done: Installable) is kept in the state.
                is ArticleState.UpdateArticleState -> value.wallet?.takeIf { it.articleId == store.state.value.articleDetails.id }?.let {
                    store.sendIntent(intent = ArticleEvent.UpdateWalletArticle(walletItem = it, updateState = true))
                }
            }
        }
    }
}
