/*
 * Draws one track row: a cover image with an optional download progress overlay, the title, an
 * artist and duration line, an action area and a more button, all placed by a ConstraintSet
 * through layout ids. TrackItem builds an ArticleModel from the raw Gson item and collects the
 * repository's wallet item flow into walletItem through TrackCollector. TrackActions reads that
 * state to choose what the action area shows: with a wallet item, a play or download icon; without
 * one, an album, credit or price button. Play and download from the icon first go through a
 * storage permission request, and every user choice leaves through the onAction callback.
 */
package app.tracks

import actions.ShowMoreAction
import actions.OpenStructureAction
import actions.ShowMessageAction
import ui.ColumnScope
import actions.DownloadAction
import actions.PlayAction
import actions.PurchaseAction
import android.util.TypedValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.download2.PermissionsHandler as RequestPermissions
import app.download2.buildDownloadFilePath as downloadPath
import app.download2.formatElapsed as formatDuration
import app.download2.isDownloadInProgress as isDownloading
import app.download2.formatPrice
import app.download2.getStoragePermissions as storagePermissions
import app.download2.updateDownloadStatus
import app.download2.updateWalletItemStatus as updateStatus
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import images.buildImageUrl as resizeImageUrl
import app.screens.LifecycleEffect as OnLifecycleEvent
import app.loading.ThrottledAction
import app.ui.components.ClickableIcon
import app.ui.components.RemoteImage
import app.ui.progress.drawProgressIndicator
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalCredits
import app.ui.render.CompositionLocals.LocalRemoteConfiguration
import app.ui.render.LocalWalletRepository
import app.ui.render.buildArticleActionJson as buildLink
import app.ui.render.getSourceInfo as structureKey
import app.ui.render.getAnalytics as toJsonObject
import catalog.mapping.articleFromJson
import catalog.mapping.articleFromJson as articleFromJsonObject
import catalog.mapping.articleToJson
import catalog.mapping.collectionInfoFromJsonObject
import catalog.mapping.collectionToArticle
import catalog.model.ArticleModel
import catalog.model.UIStructure
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import es.vodafone.games.R
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Reading state.value here during composition subscribes the caller, so TrackItem recomposes each
 * time the collector stores a new item.
 */
fun getTrack(state: MutableState<WalletItem?>): WalletItem? = state.value

/**
 * Shows a fixed "1" next to the credit image. TrackActions uses it for the credit case when the
 * remote configuration does not ask for a text button.
 */
@Composable
fun CreditIcon(modifier: Modifier, textStyle: TextStyle) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StyledText(
            modifier = Modifier.wrapContentSize(),
            text = "1",
            style = textStyle
        )
        Image(
            painter = painterResource(id = R.drawable.ic_credit),
            contentDescription = "Credit Icon",
            modifier = Modifier.size(14.dp)
        )
    }
}

/**
 * Picks the action area's content. With a track, it shows a play or download icon. Without one, it
 * shows, in order of precedence, an album-only button, a credit button or icon when the user has
 * credits, or a price button. If none of these apply, the box stays empty.
 */
@Composable
fun TrackActions(
    track: WalletItem?,
    price: JsonElement?,
    onAction: ((ColumnScope) -> Unit)?,
    article: ArticleModel?,
    isPlaceholder: Boolean = false
) {
    // Resolved during composition because stringResource is composable, so the permission callback
    // can use the text.
    val permissionUnavailable = stringResource(R.string.permissionUnavailable)
    val requestPermission = remember { mutableStateOf(false) }
    // Holds the status the icon had when it was clicked, so the callback acts on that status
    // rather than on a later one.
    val requestedStatus = remember { mutableStateOf("") }
    // Null when there is no article or no collection info. In that case openAlbum does nothing.
    val albumJson = article?.collectionInfo?.let { articleToJson(collectionToArticle(it)) }

    // RequestPermissions is composed only in the pass after an icon click has raised the flag.
    if (requestPermission.value) {
        RequestPermissions(requestPermission.value, storagePermissions()) { granted ->
            if (!granted) {
                // A denied permission only produces a message. No download or play action is sent.
                onAction?.invoke(ShowMessageAction(permissionUnavailable, false))
            } else {
                // Only Downloadable and Playable are acted on, and they are the only two statuses
                // the icon click stores.
                when (requestedStatus.value) {
                    PurchaseState.Downloadable.value -> {
                        // The Pending status is requested before the download action is sent, and
                        // the download path is derived from the article.
                        updateStatus(track, PurchaseState.Pending.value, article)
                        onAction?.invoke(DownloadAction(track, downloadPath(article), null))
                    }
                    PurchaseState.Playable.value -> {
                        if (onAction != null && article != null) {
                            onAction(PlayAction(article))
                        }
                    }
                }
            }
        }
        // Cleared in the same pass, so RequestPermissions is composed once per click and a later
        // click can raise the flag again.
        requestPermission.value = false
    }

    // Opens the album the track belongs to
    val openAlbum = {
        if (albumJson != null) {
            // Turns the collection info into an album article, then back into one through JSON.
            // The link also carries the track's artist id.
            val album = articleFromJson(albumJson)
            onAction?.invoke(OpenStructureAction(buildLink(album, mapOf("artist_id" to article?.artistId))))
        }
    }

    // The Price_Id layout id puts this box in TrackItem's ConstraintSet: centred vertically, 24dp
    // before the more icon.
    Box(
        modifier = Modifier.layoutId("Price_Id").wrapContentSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // A known wallet item means the icon branch. A null item falls through to the purchase
        // options in run.
        track?.let { current ->
            val playable = PurchaseState.Playable
            // Playable shows the play icon at full alpha. Downloadable shows the download icon at
            // full alpha. Any other status shows the download icon at 0.2 alpha, and clicks on it
            // are ignored.
            val icon = painterResource(
                if (current.status == playable.value) R.drawable.ic_play_small else R.drawable.ic_download
            )
            val iconColor = LocalColorPalette.current.textPrimary.copy(
                alpha = if (current.status != PurchaseState.Downloadable.value && current.status != playable.value) 0.2f else 1f
            )
            Icon(
                painter = icon,
                contentDescription = "DownloadButton",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .clickable {
                        // A click stores the current status and raises the flag, which leads to
                        // the permission pass above on the next composition.
                        if (current.status == PurchaseState.Downloadable.value || current.status == PurchaseState.Playable.value) {
                            requestPermission.value = true
                            requestedStatus.value = current.status
                        }
                    },
                tint = iconColor
            )
        } ?: run {
            // Bundle-only tracks are offered only through their album. Placeholder rows and rows
            // without onAction ignore the click.
            if (article?.collectionInfo?.bundleOnly == true) {
                ActionButton(stringResource(R.string.onlyWithAlbum)) {
                    if (!isPlaceholder && onAction != null) {
                        openAlbum()
                    }
                }
            } else {
                // Credits are looked up by article id, and a missing entry counts as 0. For
                // example, an entry of 2 leads to the credit options, while no entry falls through
                // to the price.
                val credits = LocalCredits.current[article?.id] ?: 0
                if (credits > 0) {
                    val configuration = LocalRemoteConfiguration.current
                    // Only an explicit true shows the text button. A null configuration or a false
                    // flag shows CreditIcon instead.
                    if (configuration?.credit?.textEnabled == true) {
                        ActionButton(stringResource(R.string.purchaseDialogCredit_1)) {
                            if (onAction != null && article != null) {
                                onAction(PurchaseAction(article))
                            }
                        }
                    } else {
                        // Uses the same accent border and caption style as ActionButton, but with
                        // 5dp padding on every side.
                        CreditIcon(
                            modifier = Modifier
                                .wrapContentSize()
                                .border(
                                    0.5.dp,
                                    LocalColorPalette.current.accent,
                                    RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() })
                                )
                                .padding(horizontal = 5.dp, vertical = 5.dp)
                                .clickable {
                                    if (onAction != null && article != null) {
                                        onAction(PurchaseAction(article))
                                    }
                                },
                            textStyle = LocalTypography.current.caption.copy(
                                color = LocalColorPalette.current.accent,
                                lineHeight = 0.sp
                            )
                        )
                    }
                } else {
                    // With no credits and no price, the box shows nothing. The label is formatted
                    // from the first price object.
                    if (price != null) {
                        ActionButton(price.asJsonObject.formatPrice()) {
                            if (onAction != null && article != null) {
                                onAction(PurchaseAction(article))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a one-line caption in the accent colour inside a thin accent border. The corner radius is
 * converted from 2dp to pixels because the Float overload of RoundedCornerShape takes pixels.
 */
@Composable
fun ActionButton(text: String, onClick: () -> Unit) {
    StyledText(
        modifier = Modifier
            .wrapContentSize()
            .border(
                0.5.dp,
                LocalColorPalette.current.accent,
                RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() })
            )
            .padding(horizontal = 4.dp, vertical = 3.dp)
            .clickable { onClick() },
        text = text,
        style = LocalTypography.current.caption.copy(
            color = LocalColorPalette.current.accent,
            lineHeight = 0.sp
        )
    )
}

/**
 * Keeps every label on a single line, start-aligned and ellipsized, so long titles or names shrink
 * inside their constraints instead of wrapping.
 */
@Composable
fun StyledText(
    modifier: Modifier,
    text: String,
    style: TextStyle
) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = style
    )
}

/**
 * Composes the whole track row. Each field read from item is wrapped in runCatching, so a missing
 * or wrongly typed value falls back to a default instead of failing the row. The article is
 * rebuilt on every recomposition, while walletItem and progress are remembered across
 * recompositions.
 */
@Composable
fun TrackItem(
    structure: UIStructure?,
    item: JsonObject,
    modifier: Modifier = Modifier,
    pricing: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
    isPlaceholder: Boolean = false
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val walletRepository = LocalWalletRepository.current
    val downloadViewModel: DownloadViewModel = viewModel(
        factory = DownloadViewModelFactory(context)
    )

    val progress = remember { mutableStateOf(0) }

    // A missing "title" makes get return null, so asString throws and the title becomes "". As a
    // result, title is never null here.
    val title: String? = runCatching { item.get("title").asString }.getOrDefault("")
    // A missing key gives null without throwing, while a value of the wrong type throws and gives
    // "".
    val imageUrl = runCatching { item.get("imageUrl")?.asString }.getOrDefault("")
    val duration = runCatching { formatDuration(item.get("duration")?.asLong) }.getOrDefault("")
    // A missing or empty prices array gives null, which hides the price button in TrackActions.
    val price = runCatching { item.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()
    // pageCategory is null without a structure, and "" when the structure's analytics cannot
    // supply it.
    val pageCategory = if (structure != null) {
        runCatching { toJsonObject(structure)?.get("pageCategory")?.asString }.getOrDefault("")
    } else {
        null
    }
    val walletItem = remember { mutableStateOf<WalletItem?>(null) }
    // collectionInfo is parsed separately and set on the freshly built article on each
    // recomposition. TrackActions relies on it for the album and bundle-only checks.
    val collectionJson = runCatching { item.get("collectionInfo")?.asJsonObject }.getOrNull()
    val article = articleFromJsonObject(item)
    article.collectionInfo = collectionJson?.let { collectionInfoFromJsonObject(it) }

    val imageSize = 40.dp
    // Used to request a resized image. For example, 40dp at a density of 2.0 asks for 80 pixels.
    val imageSizePx = with(LocalDensity.current) { imageSize.roundToPx() }

    // The Gson item is re-parsed as a kotlinx JsonObject through its string form, because
    // ShowMoreAction takes that type.
    val onMoreClick: () -> Unit = {
        onAction?.invoke(
            ShowMoreAction(
                Json.parseToJsonElement(item.toString()).jsonObject,
                pageCategory,
                structure?.let { structureKey(it) }
            )
        )
    }

    // Starts once when the row enters composition and collects until it leaves. A missing id or
    // content type is passed on as an empty string. Without a repository, walletItem stays null
    // and only the purchase options appear.
    LaunchedEffect(true) {
        walletRepository?.walletItemFlow(article.id ?: "", article.contentType ?: "")
            ?.collect(TrackCollector(walletItem, article))
    }

    // On every resume, the download status of the current wallet item is updated again for the
    // article.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            getTrack(walletItem)?.updateDownloadStatus(article)
        }
    }

    val sizedImageUrl = resizeImageUrl(imageUrl, imageSizePx)
    // Serves both as the more icon's size and as the gap between the price area and that icon.
    val moreIconSize = 24

    // Title and row fill the space between the 12dp image margin and the price area, so a wider
    // price area narrows them. The image and more icon have fixed sizes.
    val constraints = ConstraintSet {
        val image = createRefFor("Image_Id")
        val titleRef = createRefFor("Title_Id")
        val priceRef = createRefFor("Price_Id")
        val download = createRefFor("Download_Id")
        val more = createRefFor("More_Id")
        val row = createRefFor("Row_Id")
        val margin = 12.dp
        constrain(image) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            width = Dimension.value(imageSize)
            height = Dimension.value(imageSize)
        }
        constrain(titleRef) {
            top.linkTo(image.top)
            start.linkTo(image.end, margin)
            end.linkTo(priceRef.start, margin)
            width = Dimension.fillToConstraints
        }
        constrain(row) {
            top.linkTo(titleRef.bottom, 4.dp)
            start.linkTo(image.end, margin)
            end.linkTo(priceRef.start, 4.dp)
            width = Dimension.fillToConstraints
        }
        constrain(priceRef) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(more.start, moreIconSize.dp)
        }
        constrain(download) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(more.start, moreIconSize.dp)
        }
        constrain(more) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            width = Dimension.value(moreIconSize.dp)
            height = Dimension.value(moreIconSize.dp)
        }
    }

    // Tapping anywhere on the row sends PlayAction directly, without the status check or
    // permission request that the icon uses.
    ConstraintLayout(
        constraintSet = constraints,
        modifier = modifier
            .clickable(onClick = ThrottledAction { onAction?.invoke(PlayAction(article)) })
            .fillMaxWidth()
    ) {
        Box(modifier = Modifier.layoutId("Image_Id")) {
            // The cover's corner radius is read from the cards_corner_radius dimension resource
            // into a TypedValue.
            val cornerRadius = TypedValue()
            LocalContext.current?.resources?.getValue(R.dimen.cards_corner_radius, cornerRadius, true)
            RemoteImage(
                modifier = Modifier
                    .clip(RoundedCornerShape(cornerRadius.float))
                    .aspectRatio(1f),
                url = sizedImageUrl,
                placeholder = painterResource(R.drawable.ic_track_placeholder),
                error = painterResource(R.drawable.ic_track_placeholder)
            )
            // Progress is observed only while a download is running. The observer starts again once
            // the download has its id.
            if (isDownloading(getTrack(walletItem))) {
                // Keyed on downloadId, so progress tracking restarts when the download gets a new
                // id. progress holds a percent, so a value of 45 is drawn as 0.45.
                LaunchedEffect(walletItem.value?.downloadId) {
                    downloadViewModel.trackProgress(context, article, walletItem, progress)
                }
                drawProgressIndicator(progress.value / 100f, imageSize, 16.dp)
            }
        }
        // Title is never null after its runCatching default, so this block always runs.
        title?.let { text ->
            StyledText(
                modifier = Modifier.layoutId("Title_Id"),
                text = text,
                style = LocalTypography.current.overline.copy(color = LocalColorPalette.current.textPrimary)
            )
        }
        Row(modifier = Modifier.layoutId("Row_Id").fillMaxWidth()) {
            // The artist name takes the remaining width through weight, so it is the part that
            // ellipsizes while the duration keeps its full width.
            article.artistName?.let { artistName ->
                StyledText(
                    modifier = Modifier.weight(1f),
                    text = artistName,
                    style = LocalTypography.current.overline.copy(
                        color = LocalColorPalette.current.textSecondary,
                        lineHeight = 0.sp
                    )
                )
            }
            duration?.let { trackDuration ->
                val text = if (article.artistName.isNullOrEmpty()) trackDuration else " . $trackDuration"
                StyledText(
                    modifier = Modifier,
                    text = text,
                    style = LocalTypography.current.overline.copy(
                        color = LocalColorPalette.current.textSecondary,
                        lineHeight = 0.sp
                    )
                )
            }
        }
        // The wallet item is read during composition, so the action area switches from purchase
        // options to the icon once the collector delivers an item.
        TrackActions(getTrack(walletItem), price, onAction, article, isPlaceholder)
        // The more button sends ShowMoreAction with the item, page category and structure key
        // through onMoreClick.
        ClickableIcon(
            modifier = Modifier.layoutId("More_Id"),
            painter = painterResource(R.drawable.ic_more),
            contentDescription = "More button",
            tint = LocalColorPalette.current.textPrimary,
            onClick = { onMoreClick() }
        )
    }
}
