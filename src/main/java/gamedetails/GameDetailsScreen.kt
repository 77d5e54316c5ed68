package gamedetails

import actions.BackPressedAction
import actions.DownloadAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.articledetails.ArticleAction
import app.articledetails.ArticleDetailsState
import app.articledetails.ArticleEvent
import app.di2.AppGraph
import app.download2.buildDownloadFilePath
import app.download2.toEntryModel
import app.download2.toHttpsUrl
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.downloadmodel.PurchaseState
import app.startup.connector
import app.ui.components.RemoteImage
import app.ui.compose.RenderStructureItem
import app.ui.render.CompositionLocals.LocalTypography
import com.google.android.exoplayer2.ExoPlayer
import common.LocalAutoplayKey
import content.models.Article
import content.models.ContentType
import es.vodafone.games.R
import kotlinx.coroutines.flow.first
import parser.UrlParser
import ui.ColumnScope
import unnamed.TaggedTimestamp as InstallApkAction

/**
 * The details page of game [gameId]: loads [structure] (the details page structure, with the game
 * as its first item and related content after it) and shows the header, artworks, description,
 * rating and the related content through the structure renderer. A failed load shows ErrorScreen;
 * an error code in the page closes it.
 */
@Composable
fun GameDetailsScreen(
    navController: NavHostController,
    gameId: Long,
    showNewsLetter: Boolean,
    onAction: (ColumnScope) -> Unit,
    structure: String,
) {
    val context = LocalContext.current
    val networkError = remember { mutableStateOf(false) }
    val autoplay = LocalAutoplayKey.current
    val viewModel: GameDetailsViewModel = viewModel(
        key = "GameDetails/$gameId/$structure",
        factory = GameDetailsViewModelFactory(gameId, context, autoplay, structure) { networkError.value = true },
    )
    val state = viewModel.state.collectAsState()
    val visible = remember { mutableStateOf(true) }
    // On each resume, the game's wallet status is matched to the device (installed app, running download, APK
    // on disk); the observer holds the state it was made with, so it is made again when the game or its wallet
    // entry changes.
    val lifecycleOwner = LocalLifecycleOwner.current
    val downloadViewModel: DownloadViewModel = viewModel(factory = DownloadViewModelFactory(context))
    val downloadsProgress = remember { mutableStateOf(0) }
    DisposableEffect(lifecycleOwner, state.value.articleDetails.id, state.value.walletItem) {
        LifecycleObserverEffect(lifecycleOwner, state.value, downloadViewModel, context, viewModel, downloadsProgress)(this)
    }
    LaunchedEffect(viewModel) {
        viewModel.effects.collect {
            when (it) {
                is ArticleAction.DismissAction -> navController.popBackStack()
                // The delivery URL of the game taken: its download goes to the root's router, with the
                // game's wallet entry (made when it was taken, so it may be newer than the page's).
                is ArticleAction.DownloadArticle -> with(state.value.articleDetails) {
                    val walletItem = state.value.walletItem ?: connector.let { deps ->
                        AppGraph.createMediaSource(deps.application, deps.viewConfiguration, deps.apiService)
                            .fetchArticleWallet(id, contentType.value).first()
                    }
                    onAction(DownloadAction(walletItem, buildDownloadFilePath(toEntryModel()), it.articleUrl))
                }
                // A playable (installed) game's Play: the game is started, its package's launcher as the system gives it.
                is ArticleAction.PlayDownloadableArticle -> state.value.articleDetails.contentItemInfo?.appIdentifier
                    ?.let { game -> context.packageManager.getLaunchIntentForPackage(game) }?.let { intent -> context.startActivity(intent) }
                else -> Unit
            }
        }
    }
    // The newsletter prompt, offered on a game's first opening: the root's router opens its dialog.
    LaunchedEffect(showNewsLetter) { if (showNewsLetter) onAction(BackPressedAction()) }
    if (networkError.value) {
        ErrorScreen(navController)()
        return
    }
    if (state.value.isLoading && state.value.articleDetails.id.isEmpty()) {
        Box(Modifier.fillMaxSize()) { CircularProgressIndicator(Modifier.align(Alignment.Center)) }
        return
    }
    val article = state.value.articleDetails.toEntryModel()
    LazyColumn(Modifier.fillMaxSize()) {
        item { ClickableGameSection(onAction, state)(this) }
        item { ItemContent(onAction, viewModel, state, article) }
        item { GameDetailsSection(state, visible, viewModel)(this) }
        item { GameDetailsHeader(state)(this) }
        item { EpisodeListSection(state, viewModel, article)(this) }
        item { GameTextSection(onAction, state)(this) }
    }
}

/** The current details state. */
internal fun getGameState(state: State<ArticleDetailsState>): ArticleDetailsState = state.value

/** Icon, title and developer of the game. */
@Composable
internal fun GameHeader(gameState: ArticleDetailsState, onClick: ((ColumnScope) -> Unit)?) {
    val details = gameState.articleDetails
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        RemoteImage(modifier = Modifier.size(64.dp), url = (details.iconUrl ?: details.icon?.url)?.toHttpsUrl())
        Column(Modifier.padding(start = 12.dp)) {
            Text(details.title ?: "", style = LocalTypography.current.h2)
            details.developerName?.let { Text(it, style = LocalTypography.current.body2) }
        }
    }
}

/**
 * The game's main button: its label follows the sign-in state, the game's type and its wallet status
 * (as the store's ResetEvent does); a tap installs an installable game, else goes to [onClick].
 */
@Composable
internal fun GameDetailsHeader(
    gameState: ArticleDetailsState,
    onAction: (ColumnScope) -> Unit,
    viewModel: GameDetailsViewModel,
    onClick: () -> Unit,
) {
    val label = when {
        !gameState.isAuthenticated -> R.string.gamesSignIn
        gameState.articleDetails.contentType == ContentType.OnlineGame -> R.string.goPlayLabel
        else -> when (gameState.walletItem?.status) {
            PurchaseState.Downloading.value, PurchaseState.Paused.value -> R.string.downloadingLabel
            PurchaseState.Installable.value -> R.string.install
            PurchaseState.Playable.value -> R.string.play
            else -> R.string.downloadLabel
        }
    }
    val walletItem = gameState.walletItem
    // An installable game's package goes to the root's installer (the store does nothing for it); the rest to onClick.
    val onButtonClick = {
        if (walletItem?.status == PurchaseState.Installable.value) {
            onAction(InstallApkAction(walletItem.articleId, walletItem.downloadId, gameState.articleDetails.toEntryModel()))
        } else onClick()
    }
    Button(onButtonClick, Modifier.padding(horizontal = 16.dp).fillMaxWidth()) { Text(stringResource(label)) }
}

/** The game's description. */
@Composable
internal fun GameDescription(details: Article) {
    details.description?.let { Text(it, Modifier.padding(16.dp), style = LocalTypography.current.body1) }
}

/**
 * The trailers, gameplay videos and screenshots in a row; videos play in one shared player, which
 * pauses while the screen is not [visible].
 */
@Composable
internal fun ArtworksCarousel(gameState: ArticleDetailsState, visible: Boolean, dispatcher: GameDetailsViewModel) {
    val artworks = gameState.artworks
    if (artworks.isEmpty()) return
    val context = LocalContext.current
    val player = remember { ExoPlayer.Builder(context).build() }
    DisposableEffect(player) { onDispose { player.release() } }
    SideEffect { if (!visible) player.pause() }
    val selected = remember { mutableStateOf(artworks[0]) }
    val expanded = remember { mutableStateOf(false) }
    val onSeek: (Int, Long) -> Unit = { index, position -> dispatcher.dispatch(ArticleEvent.HandleVideoClicked(index, position)) }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 16.dp)) {
        items(artworks.size, key = ItemIndexMapper(artworks)) { index ->
            GameItemsRenderer(
                artworks, gameState, Modifier.width(288.dp).height(162.dp), player,
                { dispatcher.dispatch(ArticleEvent.SkipEvent) }, onSeek, selected,
                { dispatcher.dispatch(ArticleEvent.ReloadEvent) }, expanded
            )(this, index)
        }
    }
}

/** "Rate this game" with five stars; a tap on a star goes to [onRate]. */
@Composable
internal fun UserRatingSection(gameState: ArticleDetailsState, onRate: (Int) -> Unit) {
    val ratings = listOf(1, 2, 3, 4, 5)
    // The rating just given, else the one the user gave before
    val userRating = gameState.userRating ?: gameState.articleDetails.userRating?.givenScore
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.rateThisGame), style = LocalTypography.current.h4)
        LazyRow {
            items(ratings.size) { RatingStarsItem(ratings, gameState.isAuthenticated, userRating, onRate, 0)(this, it) }
        }
    }
}

/** The page's related content (its items after the game), each drawn by the structure renderer. */
@Composable
internal fun MoreFromSection(gameState: ArticleDetailsState, onClick: ((ColumnScope) -> Unit)?) {
    Column {
        gameState.substructures.forEach { RenderStructureItem(UrlParser.parse(it), gameState, onClick) }
    }
}
