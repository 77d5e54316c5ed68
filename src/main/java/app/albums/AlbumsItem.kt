/*
 * Renders one album card from a UIStructure whose data holds an itemData JSON object. Each field
 * is read from that JSON inside runCatching, so a missing or wrongly typed key yields null or a
 * default instead of throwing. Two flows feed Compose state: a Boolean flow sets showAlbumPlaying,
 * which picks the action sent on a cover tap, and the downloader's WalletItem flow fills
 * walletItemState, which drives the progress overlay and the price or action area. A ConstraintSet
 * places the cover, an indicator label, the title, the developer, the track count and that area
 * through layoutId strings that must match the ids created in the set.
 */
package app.albums

import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import ui.ColumnScope
import actions.OpenArticleAction
import actions.OpenStructureAction
import actions.PlayingArticleAction
import app.ui.support.SharedUtils
import app.download2.PermissionsHandler as PermissionDialog
import app.download2.formatPrice
import app.download2.getStoragePermissions
import app.download2.isDownloadInProgress as isDownloading
import app.download2.updateDownloadStatus
import app.download2.buildDownloadFilePath
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.downloadmodel.WalletItem
import app.downloadmodel.PurchaseState as WalletItemStatus
import app.loading.ThrottledAction
import images.buildImageUrl
import catalog.model.ArticleModel
import catalog.model.UIStructure
import catalog.mapping.articleFromJson
import app.screens.LifecycleEffect as bindLifecycleEvents
import app.ui.components.RemoteImage
import app.ui.progress.drawProgressIndicator
import app.ui.render.CompositionLocals
import app.ui.render.downloader
import app.ui.render.lyricsRepository
import app.ui.render.buildArticleActionJson as buildStructure
import app.ui.render.getAnalytics
import app.ui.render.getSourceInfo
import app.ui.render.appColors
import app.ui.render.appTypography
import com.google.gson.JsonElement
import es.vodafone.games.R

/**
 * The card reads walletItemState and showAlbumPlaying during composition, so any later write to
 * either recomposes it. onClick receives every action the card emits. When onClick is null, taps
 * do nothing beyond the analytics log on the card click.
 */
@Composable
fun AlbumsItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    itemData: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    val context = LocalContext.current
    val lyricsRepository = CompositionLocals.lyricsRepository.current

    // This is null when data has no itemData or when it is not an object. In that case article is
    // null and the fields below that are read from it become null.
    val jsonObj = runCatching { structure.data.get("itemData").asJsonObject }.getOrNull()
    val article = jsonObj?.let { articleFromJson(it) }
    val imageUrlOrEmpty = runCatching { jsonObj?.get("imageUrl")?.asString ?: "" }.getOrDefault("")
    val imageUrl = runCatching { jsonObj?.get("imageUrl")?.asString }.getOrDefault("")
    // Only the first entry of the prices array is kept. An empty array gives null, so no price
    // label can be shown.
    val prices = runCatching { jsonObj?.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()
    // A value that is not an integer makes asInt throw, which yields 0, so the card still shows a
    // count of 0. A missing key gives null, which hides the track count.
    val entryCount = runCatching { jsonObj?.get("entryCount")?.asInt }.getOrDefault(0)
    val artistId = runCatching { jsonObj?.get("artistId")?.asString }.getOrDefault("")
    val clickUrl = runCatching { jsonObj?.get("clickUrl")?.asString }.getOrNull()
    // This is read from the structure's analytics object rather than from itemData, and it is sent
    // only with the cover-tap actions.
    val pageCategory = runCatching { getAnalytics(structure)?.get("pageCategory")?.asString }.getOrDefault("")

    // The flag survives configuration changes through rememberSaveable, and it stays false until
    // the flow below emits.
    val showAlbumPlaying = rememberSaveable(init = FalseStateInitializer)

    // The card is 40% of the screen width. For example, a 360dp-wide screen gives 144.dp, which at
    // density 2.0 is the 288 px used for the image request.
    val imageSize = (LocalConfiguration.current.screenWidthDp / 2.5).dp
    val imageSizePx = with(LocalDensity.current) { imageSize.roundToPx() }
    val imageParams = buildImageUrl(imageUrl, imageSizePx)

    // Holds a percent value that the download callback writes; it is divided by 100 before
    // drawing.
    val downloadProgress = remember { mutableStateOf(0) }
    val downloadViewModelFactory = DownloadViewModelFactory(context)
    // The factory is rebuilt on every recomposition, but viewModel returns the instance already
    // held by the current ViewModelStoreOwner, so the factory only matters the first time.
    val downloadViewModel = viewModel<DownloadViewModel>(factory = downloadViewModelFactory)

    // Keep the playing flag in sync with the player
    LaunchedEffect(article?.articleId, article?.contentType) {
        // This restarts whenever the article id or type changes. A missing id is sent as an empty
        // string and a missing type as ALBUM. If lyricsRepository is null, nothing is collected
        // and the flag keeps its saved value.
        lyricsRepository?.isArticleLiked(article?.articleId ?: "", article?.contentType ?: "ALBUM")
            ?.collect(AlbumPlayingCollector(showAlbumPlaying))
    }

    // The action is chosen when the tap happens, from the flag's current value, so a change in
    // playing state takes effect without a recomposition.
    val onImageClick: () -> Unit = {
        onClick?.invoke(
            if (showAlbumPlaying.value) {
                PlayingArticleAction(pageCategory, getSourceInfo(structure), article)
            } else {
                OpenArticleAction(pageCategory, getSourceInfo(structure), article)
            }
        )
    }

    val downloader = CompositionLocals.downloader.current
    val walletItemState = remember { mutableStateOf<WalletItem?>(null) }
    val scope = rememberCoroutineScope()

    // Follow the album's download state
    LaunchedEffect(true) {
        // Keyed on a constant, this starts once when the card enters composition and keeps the
        // first article's id and type even if the structure later changes. Missing values are sent
        // as empty strings.
        downloader?.walletItemFlow(article?.articleId ?: "", article?.contentType ?: "")
            ?.collect(AlbumDetailsCollector(walletItemState, article))
    }

    // Also check download status when the lifecycle resumes
    bindLifecycleEvents { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // Reapplies updateDownloadStatus to the last stored WalletItem without waiting for a
            // new emission. Nothing happens before the first non-null emission.
            getAlbumDetails(walletItemState)?.let { updateDownloadStatus(it, article) }
        }
    }

    val iconSize = 24
    // Each createRefFor string must equal a layoutId used below. Otherwise the child is laid out
    // without these constraints.
    val constraints = ConstraintSet {
        val image = createRefFor("Image_Id")
        val indicator = createRefFor("Indicator_Id")
        val title = createRefFor("Title_Id")
        val developer = createRefFor("Developer_Id")
        val tracks = createRefFor("Tracks_Id")
        val price = createRefFor("Price_Id")
        val download = createRefFor("Download_Id")
        val margin = 8.dp

        constrain(image) {
            width = Dimension.value(imageSize)
            height = Dimension.value(imageSize)
        }
        // The indicator sits in the cover's top-end corner, inset 8dp from both edges.
        constrain(indicator) {
            width = Dimension.value(iconSize.dp)
            height = Dimension.value(iconSize.dp)
            top.linkTo(image.top, margin)
            end.linkTo(image.end, margin)
        }
        constrain(title) {
            top.linkTo(image.bottom, margin)
            start.linkTo(image.start)
        }
        // Developer and price link to each other, forming a horizontal chain between the title's
        // start and the parent's end.
        constrain(developer) {
            top.linkTo(title.bottom)
            start.linkTo(title.start)
            end.linkTo(price.start, margin)
        }
        // The track count starts at the parent's edge rather than under the title, 4dp below the
        // developer line.
        constrain(tracks) {
            top.linkTo(developer.bottom, 4.dp)
            start.linkTo(parent.start)
        }
        // The price box is anchored to the bottom-end corner, so it stays at the card's bottom
        // however many title lines appear above.
        constrain(price) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin)
            start.linkTo(developer.end)
        }
        constrain(download) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin)
            width = Dimension.value(iconSize.dp)
            height = Dimension.value(iconSize.dp)
        }
    }

    // A tap anywhere on the card outside the cover overlay opens the album. The article is logged
    // to analytics first, and then an OpenStructureAction carrying artist_id is sent. Without an
    // article, the tap does nothing.
    val itemModifier = modifier
        .clickable(onClick = ThrottledAction {
            article?.let { item ->
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().saveArticle(item))
                onClick?.invoke(OpenStructureAction(buildStructure(item, mapOf("artist_id" to artistId))))
            }
        })
        .width(imageSize)

    ConstraintLayout(constraints, modifier = itemModifier) {
        // Cover image with the download progress on top of it
        Box(modifier = Modifier.layoutId("Image_Id")) {
            val value = TypedValue()
            // With resolveRefs set to true, a dimension reference is followed to its final value
            // before the float is used as the corner size.
            context.resources.getValue(R.dimen.cards_corner_radius, value, true)
            RemoteImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(value.float))
                    .aspectRatio(1f),
                url = imageParams,
                placeholder = painterResource(R.drawable.ic_album_placeholder),
                error = painterResource(R.drawable.ic_album_placeholder)
            ) {
                // Converts the rounded pixel size back to dp, so the overlay matches the cover.
                // For example, 288 px at density 2.0 gives 144.dp.
                val overlaySize = with(LocalDensity.current) { imageSizePx.toDp() }
                // This empty box is the innermost clickable over the cover, so it takes taps on
                // the image and sends them to onImageClick instead of the card-level click.
                Box(
                    modifier = Modifier
                        .size(overlaySize)
                        .clickable(onClick = onImageClick),
                    contentAlignment = Alignment.Center
                ) {}
            }

            // The download starts and the progress ring is drawn only while the stored WalletItem
            // counts as downloading. Once that stops, the effect leaves composition and its
            // coroutine is cancelled.
            if (isDownloading(getAlbumDetails(walletItemState))) {
                // Keyed on downloadId, so a new id restarts the download call, while a
                // recomposition with the same id does not.
                LaunchedEffect(walletItemState.value?.downloadId) {
                    downloadViewModel.download(context, walletItemState.value, walletItemState.value?.downloadId, buildDownloadFilePath(article), article?.contentType) { progress ->
                        downloadProgress.value = progress
                    }
                }
                // Progress is treated as a percent: a value of 45 draws 0.45 of the indicator.
                drawProgressIndicator(downloadProgress.value / 100f, imageSize, 32.dp)
            }
        }

        // This label is shown on every card, whatever the download or purchase state.
        Text(
            text = "A",
            modifier = Modifier
                .layoutId("Indicator_Id")
                .clip(RoundedCornerShape(2.dp))
                .background(appColors().surface.copy(alpha = 0.76f))
                .padding(top = 2.dp),
            style = appTypography().subtitle2.copy(
                color = appColors().onSurface.copy(alpha = 0.76f),
                textAlign = TextAlign.Center
            )
        )

        // The title is omitted when either the article or its title is null, and the same rule
        // applies to the developer below.
        article?.title?.let {
            Text(
                text = it,
                modifier = Modifier.layoutId("Title_Id"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = appTypography().caption.copy(
                    color = appColors().onSurface,
                    textAlign = TextAlign.Start
                )
            )
        }

        article?.developer?.let {
            Text(
                text = it,
                modifier = Modifier.layoutId("Developer_Id"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography().overline.copy(
                    color = appColors().secondaryText,
                    lineHeight = 0.sp
                )
            )
        }

        // Shows the count followed by the localized tracks string, for example 12 plus that word.
        entryCount?.let { count ->
            Text(
                text = "$count " + stringResource(R.string.tracks),
                modifier = Modifier.layoutId("Tracks_Id"),
                color = appColors().secondaryText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 0.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Passes the current WalletItem read during composition, so each flow emission recomposes
        // the price or action area.
        article?.let {
            AlbumActions(prices, getAlbumDetails(walletItemState), it, onClick)
        }
    }
}

/**
 * Plain accessor for the current WalletItem. Callers inside composition register a read, so they
 * recompose when AlbumDetailsCollector writes a new value.
 */
fun getAlbumDetails(walletItemState: MutableState<WalletItem?>): WalletItem? {
        return walletItemState.value
    }

    /**
     * Fills the Price_Id slot with one of several things. With a WalletItem, it shows a play or
     * download icon. Without one, it shows a credit label when the ALBUM credit count is positive,
     * or else the formatted first price. With none of these, the box stays empty. Tapping the icon
     * opens the storage permission dialog, and tapping either label sends an OpenStructureAction
     * with no extra parameters.
     */
    @Composable
    fun AlbumActions(
        price: JsonElement?,
        walletItem: WalletItem?,
        article: ArticleModel,
        onClick: ((ColumnScope) -> Unit)?
    ) {
        val unavailableMessage = stringResource(R.string.permissionUnavailable)
        var showDialog by remember { mutableStateOf(false) }

        if (showDialog) {
            // When the dialog closes, it is hidden and updateDownloadStatus runs again for the
            // item passed in at this composition.
            PermissionDialog(showDialog, getStoragePermissions()) {
                showDialog = false
                walletItem?.let { updateDownloadStatus(it, article) }
            }
        }

        Box(
            modifier = Modifier
                .layoutId("Price_Id")
                .wrapContentSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            if (walletItem != null) {
                // Play or download icon, dimmed when the album is neither
                val painter = painterResource(
                    if (walletItem.status == WalletItemStatus.Playable.value) R.drawable.ic_play_small
                    else R.drawable.ic_download
                )
                val colors = CompositionLocals.LocalColorPalette.current
                // Only the Downloadable and Playable statuses get full opacity. Every other status
                // value draws at 0.2.
                val tint = colors.onSurface.copy(
                    alpha = if (walletItem.status != WalletItemStatus.Downloadable.value &&
                        walletItem.status != WalletItemStatus.Playable.value
                    ) 0.2f else 1f
                )
                // The click only sets the dialog flag. The dialog itself is composed on the next
                // pass, at the top of this function.
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp)
                        .clickable { showDialog = true },
                    tint = tint
                )
            } else {
                // A missing ALBUM entry counts as 0, which moves on to the price branch.
                val albumCredits = CompositionLocals.LocalCredits.current["ALBUM"] ?: 0
                if (albumCredits > 0) {
                    val text = stringResource(R.string.purchaseDialogCredit_1)
                    val colors = CompositionLocals.LocalColorPalette.current
                    Text(
                        text = text,
                        modifier = Modifier
                            .wrapContentSize()
                            .border(
                                0.5.dp,
                                colors.primary,
                                RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() })
                            )
                            .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp)
                            .clickable {
                                // This is the same target as the card click, but without artist_id
                                // and without the analytics log.
                                onClick?.invoke(OpenStructureAction(buildStructure(article, emptyMap())))
                            },
                        style = CompositionLocals.LocalTypography.current.caption.copy(color = colors.primary)
                    )
                } else if (price != null) {
                    // asJsonObject expects the first price entry to be a JSON object, and
                    // formatPrice builds the label from it.
                    val text = price.asJsonObject.formatPrice()
                    val colors = CompositionLocals.LocalColorPalette.current
                    Text(
                        text = text,
                        modifier = Modifier
                            .wrapContentSize()
                            .border(
                                0.5.dp,
                                colors.primary,
                                RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() })
                            )
                            .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp)
                            .clickable {
                                onClick?.invoke(OpenStructureAction(buildStructure(article, emptyMap())))
                            },
                        style = CompositionLocals.LocalTypography.current.caption.copy(color = colors.primary)
                    )
                }
            }
        }
}
