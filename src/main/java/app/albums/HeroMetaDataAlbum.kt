/*
 * Builds the album detail hero in Compose from a UIStructure's JSON data. heroMetaDataAlbum parses
 * the album, artist, genres, counts, duration and price from that data. It collects the favorite
 * and wallet-item flows into states and builds click handlers that send actions through the
 * LabeledActionGrid callback. It passes these to showAlbumHero, which draws the blurred backdrop,
 * the cover, the download progress and the placeholder track rows, and renders showHeroSection in
 * its content slot. showHeroSection lays out the title, the metadata row from showMetaData and the
 * action buttons, and the favorite icon follows the collected favorite state.
 */
package app.albums

import actions.AddFavoriteAction
import actions.OpenStructureAction
import actions.RemoveFavoriteAction
import actions.ShareTextAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.download2.formatElapsed as durationToString
import app.download2.formatDurationLabel
import app.download2.isDownloadInProgress
import app.download2.updateDownloadStatus
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.downloadmodel.WalletItem
import catalog.mapping.articleFromJson
import app.tracks.TrackItem
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.LocalWalletRepository as LocalDownloadsRepository
import app.ui.render.LocalFavoritesRepository
import app.ui.render.buildArticleActionJson as structureForArticle
import app.ui.render.buildMusicGenreAction as structureForGenre
import catalog.model.ArticleModel
import catalog.model.UIStructure
import app.loading.ThrottledAction as ThrottledClick
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.screens.PageTitle as HeroTitle
import app.screens.LifecycleEffect
import app.screens.showBlurredBackground
import app.ui.components.TextButton as CtaButton
import app.albums.AlbumActions as PurchaseButton
import app.download2.buildDownloadFilePath
import app.playlist.BlurImageCallback
import es.vodafone.games.R
import ui.ColumnScope
import app.ui.components.RemoteImage
import app.ui.compose.extractEntries as tracksOf
import images.buildImageUrl as resizedImageUrl
import app.ui.progress.drawProgressIndicator as ProgressOverlay
import actions.PlayAction
import app.ui.render.appColors
import app.ui.compose.LabeledAction as IconActionButton

/**
 * Lays out up to four metadata entries in a row: the artist title, the genres, the formatted
 * duration and the track count. Each entry appears only when its argument is non-null. The genre,
 * duration and count entries each draw a separator before themselves, even when no entry precedes
 * them.
 */
@Composable
fun showMetaData(
    article: ArticleModel?,
    popupType: List<String>?,
    titleName: String?,
    tracks: Int?,
    onClick: () -> Unit,
    onGenreClick: (String) -> Unit,
) {
    // The artist, genre and duration entries get a fixed width of screenWidthDp / 3.5. For
    // example, a 360 dp wide screen gives about 102.9 dp each, so the three fit in about 309 dp
    // plus spacing. The track count keeps its natural width.
    val config = LocalConfiguration.current
    val width = config.screenWidthDp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        article?.title?.let {
            // The artist title uses showClickableBox, and the onClick that heroMetaDataAlbum
            // passes in opens the artist structure.
            showClickableBox(
                it,
                Modifier.requiredWidth((width / 3.5).dp),
                false,
                onClick,
            )
        }

        popupType?.let {
            showLoader()
            showGenreRow(
                it,
                Modifier.requiredWidth((width / 3.5).dp),
                onGenreClick,
            )
        }

        titleName?.let {
            showLoader()
            // titleName is expected to be a duration string already produced by formatElapsed, and
            // formatDurationLabel is applied to it again for display.
            showText(
                text = it.formatDurationLabel(),
                modifier = Modifier.requiredWidth((width / 3.5).dp),
            )
        }

        tracks?.let {
            showLoader()
            showText(
                text = "$it ${stringResource(R.string.tracks)}",
            )
        }
    }
}

/**
 * Shows the genre names as a horizontally scrolling row. Clicking a label passes that genre's name
 * back through onClick. An empty list renders no labels.
 */
@Composable
fun showGenreRow(
    genre: List<String>,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    LazyRow {
        // Iterates over positions 0 until size rather than over the names, so each click lambda
        // looks up genre[it] by its own index.
        val indices = List(genre.size) { it }
        items(indices) {
            label(
                genre[it],
                modifier,
                {
                    onClick(genre[it])
                },
            )
        }
    }
}

// Thin vertical separator between the metadata entries
@Composable
fun showLoader() {
    val color = LocalColorPalette.current.neutral
    Divider(
        modifier = Modifier
            .height(16.dp)
            .width(1.dp),
        color = color,
    )
}

/**
 * Lays out the hero text and controls: an optional page title, the metadata row, and a 36 dp row
 * with the call-to-action button, the purchase control, share and favorite. The caller decides
 * every behavior through the lambdas. This function only maps state to icons and tints.
 */
@Composable
fun showHeroSection(
    title: String?,
    ctaText: String,
    onCtaClick: () -> Unit,
    onShareClicked: () -> Unit,
    onFavoriteClick: () -> Unit,
    openArtistDetails: () -> Unit,
    openGenreDetails: (String) -> Unit,
    isDownload: Boolean,
    article: ArticleModel?,
    structure: ((ColumnScope) -> Unit)?,
    registry: WalletItem?,
    extra: JsonElement?,
    articleModel: ArticleModel,
    type: List<String>?,
    titleName: String?,
    tracks: Int?,
) {
    // Shared by the share and favorite icons, so both get the same 36 dp rounded neutral tile.
    val iconModifier = Modifier
        .background(appColors().neutral, RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp))
        .size(36.dp)

    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
    ) {
        // Title
        title?.let {
            HeroTitle(text = it, content = {})
        }

        showMetaData(
            article,
            type,
            titleName,
            tracks,
            openArtistDetails,
            openGenreDetails,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Weight 1f lets the call-to-action button take whatever width is left after the other
            // controls in the row.
            CtaButton(Modifier.weight(1f), ctaText, onClick = onCtaClick)

            // The price JSON, wallet item, album and action callback go to AlbumActions unchanged.
            PurchaseButton(extra, registry, articleModel, structure)

            IconActionButton(
                modifier = iconModifier,
                painter = painterResource(R.drawable.ic_share),
                contentDescription = "Share button",
                tint = appColors().primaryText,
                onClick = onShareClicked,
            )

            // heroMetaDataAlbum fills isDownload with the liked state, so true shows the filled
            // favorite icon in the accent color and false shows the outlined icon in the primary
            // text color.
            val favoritePainter = if (isDownload) {
                painterResource(R.drawable.ic_favorite_filled)
            } else {
                painterResource(R.drawable.ic_favorite_outlined)
            }
            val favoriteTint = if (isDownload) {
                appColors().accent
            } else {
                appColors().primaryText
            }
            IconActionButton(
                modifier = iconModifier,
                painter = favoritePainter,
                contentDescription = "Favorite button",
                tint = favoriteTint,
                onClick = onFavoriteClick,
            )
        }
    }
}

/**
 * Draws a 380 dp header: a blurred copy of the cover behind everything, the cover at half the
 * screen width, and the caller's content in the "content" slot. Below the header it renders one
 * placeholder TrackItem per JSON object in type. The modifier parameter carries the cover URL, and
 * heightDp carries the wallet item used for download progress.
 */
@Composable
fun showAlbumHero(
    article: UIStructure,
    modifier: String,
    type: List<JsonObject>?,
    onClick: ((ColumnScope) -> Unit)?,
    data: ArticleModel,
    heightDp: WalletItem?,
    action: Any? = null,
    titleName: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Stays null until the cover loads. BlurImageCallback then stores the bitmap here, and
    // showBlurredBackground recomposes with it.
    val imageBitmap = remember {
        mutableStateOf<ImageBitmap?>(null)
    }
    // The layoutIds "albumDetails", "albumImage" and "content" must match ids in
    // HeroConstraintSet, or those children are not placed by it.
    val constraintSet = ConstraintSet(HeroConstraintSet)

    Column(
        verticalArrangement = Arrangement.spacedBy(25.dp),
    ) {
        ConstraintLayout(
            constraintSet = constraintSet,
            modifier = Modifier
                .fillMaxWidth()
                .height(380.dp)
                .layoutId("albumDetails"),
        ) {
            // viewModel returns the DownloadViewModel kept by the current ViewModelStoreOwner,
            // creating it through the factory only on first request.
            val crossFade = viewModel<DownloadViewModel>(
                factory = DownloadViewModelFactory(context),
            )
            val progress = remember {
                mutableStateOf(0)
            }
            // For example, a 360 dp screen gives a 180 dp square cover, and the progress overlay
            // uses the same size.
            val imageSize = (LocalConfiguration.current.screenWidthDp / 2).dp

            showBlurredBackground(imageBitmap.value)

            Box(
                modifier = Modifier
                    .width(imageSize)
                    .height(imageSize)
                    .padding(bottom = 24.dp)
                    .layoutId("albumImage"),
            ) {
                Box {
                    RemoteImage(
                        url = modifier,
                        placeholder = painterResource(R.drawable.ic_album_placeholder),
                        error = painterResource(R.drawable.ic_album_placeholder),
                        onSuccess = { result ->
                            BlurImageCallback(context, imageBitmap)(result)
                        },
                        contentScale = ContentScale.Crop,
                    )
                    // The effect exists only while isDownloadInProgress holds. When the item stops
                    // reporting progress, the effect leaves composition and its coroutine is
                    // cancelled.
                    if (isDownloadInProgress(heightDp)) {
                        // Keyed on the wallet item's id, so recompositions for the same item do
                        // not restart the download, while a different id cancels the old effect
                        // and starts a new one.
                        LaunchedEffect(heightDp?.id) {
                            // The download reports percentages into progress, which recomposes the
                            // overlay.
                            crossFade.download(context, heightDp, heightDp?.downloadId, buildDownloadFilePath(data), data.contentType) { progress.value = it }
                        }
                        // Converts the percentage to a fraction. For example, 45 becomes 0.45.
                        ProgressOverlay(progress.value / 100f, imageSize, 32.dp)
                    }
                }

                // Small "A" badge in the top end corner of the cover
                Box(
                    modifier = Modifier
                        .padding(top = 10.dp, end = 10.dp)
                        .width(25.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .zIndex(1f)
                        .background(LocalColorPalette.current.badgeBackground.copy(alpha = 0.76f))
                        .align(Alignment.TopEnd),
                ) {
                    val badgeModifier = Modifier.align(Alignment.Center)
                    val typography = LocalTypography.current
                    val colors = LocalColorPalette.current
                    Text(
                        text = "A",
                        modifier = badgeModifier,
                        style = typography.h1.copy(
                            color = colors.primaryText.copy(alpha = 0.76f),
                            fontSize = 15.sp,
                        ),
                    )
                }
            }

            Row(
                modifier = Modifier.layoutId("content"),
            ) {
                titleName()
            }
        }

        // A null or empty list skips the whole track column and its padding.
        if (!type.isNullOrEmpty()) {
            Column(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                type.forEach {
                    TrackItem(article, it, onAction = onClick, isPlaceholder = true)
                }
            }
        }
    }
}

/**
 * Entry point for the album hero. It parses structure.data into an album ArticleModel plus a
 * separate artist model, reads the display fields, and keeps the liked and wallet states current.
 * It then wires click handlers that send Play, favorite, share and open-structure actions through
 * LabeledActionGrid. If that callback is null, every click does nothing.
 */
@Composable
fun heroMetaDataAlbum(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    onShare: Any? = null,
    LabeledActionGrid: ((ColumnScope) -> Unit)? = null,
) {
    val context = LocalContext.current
    val price = remember {
        mutableStateOf<JsonElement?>(null)
    }
    val ctaText = stringResource(R.string.goPlayListenAll)

    // Each field read is wrapped in runCatching. A missing key makes get return null and the
    // chained accessor throw, and a value of the wrong JSON type also throws. Either way the read
    // falls back to null or the default shown.
    val json = structure.data.asJsonObject
    val album = articleFromJson(json)
    // A missing artistId becomes "", while a missing artistName stays null, so the artist entry in
    // showMetaData is hidden.
    val artistId = runCatching { json.get("artistId").asString }.getOrNull() ?: ""
    val artistName = runCatching { json.get("artistName").asString }.getOrNull()
    val artist = ArticleModel(id = artistId, title = artistName, contentType = "ARTIST")
    // Attaches the artist to the album so code that receives the album can reach it.
    album.nestedArticle = artist

    // The safe call makes a missing imageUrl yield null without throwing. The "" fallback applies
    // only when reading the value throws.
    val imageUrl = runCatching { json.get("imageUrl")?.asString }.getOrElse { "" }
    val resizedUrl = resizedImageUrl(imageUrl, LocalConfiguration.current.screenWidthDp)

    val genres = runCatching {
        // mapNotNull skips genres without a "name". A genre entry that is not an object throws,
        // and the whole list becomes null.
        json.get("genres").asJsonArray.mapNotNull { it.asJsonObject.get("name")?.asString }
    }.getOrNull()
    val entryCount = runCatching { json.get("entryCount").asInt }.getOrNull()
    // The duration is read as a Long and formatted by formatElapsed, and showMetaData formats the
    // result again.
    val duration = runCatching { json.get("duration")?.asLong?.let { durationToString(it) } }.getOrNull()
    // Runs on every recomposition. It stores the first entry of "prices", or null when the array
    // is missing or empty.
    price.value = runCatching { json.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()

    // Despite its name, this holds whether the album is liked. It is filled from isArticleLiked
    // and drives the favorite icon and the add or remove choice.
    val isHovered = remember {
        mutableStateOf(false)
    }
    val favoritesRepository = LocalFavoritesRepository.current

    // The true key runs the collection once per entry into composition and cancels it when the
    // hero leaves. A null repository means the state keeps its initial false.
    LaunchedEffect(true) {
        favoritesRepository?.isArticleLiked(album.id.toString(), album.type ?: "")
            ?.collect(BooleanStateCollector(isHovered))
    }

    val downloadsRepository = LocalDownloadsRepository.current
    val isDownloaded = remember {
        mutableStateOf<WalletItem?>(null)
    }
    rememberCoroutineScope()
    viewModel<DownloadViewModel>(
        factory = DownloadViewModelFactory(context),
    )

    // Each wallet-item emission updates isDownloaded and, when non-null, the album's download
    // status through AlbumStateCollector.
    LaunchedEffect(true) {
        downloadsRepository?.walletItemFlow(album.id ?: "", album.type ?: "")
            ?.collect(AlbumStateCollector(isDownloaded, album))
    }

    // Also refreshes the download status on each resume, so a change made while the screen was in
    // the background is picked up even without a new emission.
    LifecycleEffect { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            isDownloaded.value?.let {
                updateDownloadStatus(it, album)
            }
        }
    }

    val onPlayClick: () -> Unit = {
        LabeledActionGrid?.invoke(PlayAction(album))
    }
    // Reads the liked state at click time: a liked album sends RemoveFavoriteAction and any other
    // album sends AddFavoriteAction, both tagged with the "Album Page" and "HERO" labels.
    val onFavoriteClick: () -> Unit = {
        LabeledActionGrid?.invoke(
            if (isHovered.value) {
                RemoveFavoriteAction("Album Page", "HERO", album)
            } else {
                AddFavoriteAction("Album Page", "HERO", album)
            },
        )
    }
    // Opens the artist model built above, whose contentType is "ARTIST", through
    // buildArticleActionJson.
    val onArtistClick: () -> Unit = {
        LabeledActionGrid?.invoke(OpenStructureAction(structureForArticle(artist, null)))
    }
    // Remembered with LabeledActionGrid as key, so the same lambda is reused until that callback
    // changes. The genre name is passed as both arguments of buildMusicGenreAction.
    val onGenreClick: (String) -> Unit = remember(LabeledActionGrid) {
        { genre ->
            LabeledActionGrid?.invoke(OpenStructureAction(structureForGenre(genre, genre)))
        }
    }

    // The trailing lambda becomes showAlbumHero's content slot, placed under the "content" layout
    // id. extractEntries supplies the placeholder track rows.
    showAlbumHero(
        structure,
        resizedUrl,
        tracksOf(structure),
        LabeledActionGrid,
        album,
        isDownloaded.value,
        onShare,
    ) {
        val playClick = remember(onPlayClick) {
            { onPlayClick() }
        }
        showHeroSection(
            title = album.title,
            ctaText = ctaText,
            onCtaClick = ThrottledClick(playClick),
            onShareClicked = ThrottledClick { LabeledActionGrid?.invoke(ShareTextAction("Album Page", "HERO", album)) },
            onFavoriteClick = onFavoriteClick,
            openArtistDetails = onArtistClick,
            openGenreDetails = onGenreClick,
            isDownload = isHovered.value,
            article = artist,
            structure = LabeledActionGrid,
            registry = isDownloaded.value,
            extra = price.value,
            articleModel = album,
            type = genres,
            titleName = duration,
            tracks = entryCount,
        )
    }
}

/**
 * Single-line muted metadata text. Text longer than its width is cut with an ellipsis.
 */
@Composable
fun showText(text: String, modifier: Modifier = Modifier) {
    val typography = LocalTypography.current
    val colors = LocalColorPalette.current
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.h4.copy(
            color = colors.neutral,
            fontWeight = FontWeight.Medium,
            lineHeight = 14.sp,
        ),
    )
}

/**
 * Primary-colored subtitle limited to two lines, with an ellipsis on overflow.
 */
@Composable
fun showSubtitle(text: String) {
    val typography = LocalTypography.current
    val colors = LocalColorPalette.current
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = typography.h3.copy(color = colors.primaryText),
    )
}
