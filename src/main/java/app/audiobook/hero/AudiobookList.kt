/*
 * Renders a paged list of audiobook chapters from a UIStructure's JSON data, each row with a
 * cover, title, duration and download icon. AudiobookList takes the first page from
 * structure.data, subscribes to the collection's wallet item, and appends later pages through
 * CustomPagingSource when Load More is tapped. A non-null collection wallet item makes each
 * ChapterItem collect its own chapter wallet item, which drives the progress overlay and
 * DownloadControl. DownloadControl asks for storage permissions on tap and, once they are granted,
 * marks the item pending and dispatches a download action through onAction.
 */
package app.audiobook.hero

import actions.ShowMessageAction
import ui.ColumnScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di2.AppGraph
import app.structure.ConnectorHolder as ServiceUtils
import app.download2.PermissionsHandler
import app.download2.buildDownloadFilePath
import app.download2.chapterFlow
import app.download2.formatElapsed
import app.download2.getStoragePermissions
import app.download2.isDownloadInProgress
import app.download2.updateDownloadStatus as syncWalletItemStatus
import app.download2.updateWalletItemStatus
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import images.buildImageUrl as urlFor
import app.loading.ThrottledAction
import app.paging.CustomPagingSource
import app.ui.render.getEntriesKey
import app.paging.getPageSize
import app.screens.LifecycleEffect as OnLifecycleEvent
import app.ui.components.ImageCard
import app.ui.progress.drawArcSpinner
import app.ui.progress.drawProgressIndicator
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.LocalLanguage
import app.ui.render.LocalWalletRepository as LocalRepository
import app.ui.render.CompositionLocals.LocalRequestParams
import actions.DownloadAction as WalletItemAction
import catalog.mapping.articleFromJson
import catalog.model.ArticleModel
import catalog.model.UIStructure
import com.google.gson.JsonObject
import content.models.ContentType
import es.vodafone.games.R
import kotlinx.coroutines.launch

/**
 * Displays the chapters of an audiobook collection with paging and per-chapter download controls.
 */
@Composable
fun AudiobookList(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
) {
    // The scope is tied to this composable, so a page load started by Load More is cancelled if
    // the list leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val language = LocalLanguage.current
    val requestParams = LocalRequestParams.current
    val repository = LocalRepository.current

    val entryKey = structure.getEntriesKey() ?: "entries"
    val entryNode = structure.data[entryKey]

    // A missing entries node yields an empty list, and each array element is read as a JSON
    // object.
    val entries: List<JsonObject> =
        if (entryNode != null) entryNode.asJsonArray.map { it.asJsonObject } else emptyList()
    // This copy is the single seed for both the displayed list state and the paging source below.
    val entiresJsonArr: List<JsonObject> = entries.toMutableList()

    // Holds the collection-level wallet item from the repository flow; while it is non-null, every
    // chapter row is told it is in downloading mode.
    val pagesData = remember {
        mutableStateOf<WalletItem?>(null)
    }
    // remember has no keys, so the list is seeded once from the first composition and only grows
    // as pages are appended.
    val pagingItems = remember {
        mutableStateOf<List<JsonObject>>(entiresJsonArr)
    }
    val pageSize = structure.getPageSize() ?: 10
    // The total count is read through the JSON element's text, for example 25 becomes 25.
    val numFound = structure.data["numFound"].toString().toInt()

    // With numFound 25 and pageSize 10 the button starts visible; with numFound 8 it never
    // appears.
    val isMoreData = remember {
        mutableStateOf(numFound > pageSize)
    }

    // True while the next page is being loaded
    val isPagingParseFinished = remember {
        mutableStateOf(false)
    }

    // Only the first entry is parsed here, to find the collection's article id used as the wallet
    // flow key.
    val chapterDataRecord = articleFromJson(pagingItems.value.first())
    val entityId = chapterDataRecord.collectionInfo?.articleId

    // Created once. It stays null when no language is provided, and then Load More appends
    // nothing.
    val customPagingSource = remember {
        mutableStateOf(
            language?.let {
                // Re-reads the entries key and page size with the same defaults as above.
                val collectionEntryKey = structure.getEntriesKey() ?: "entries"
                val lazyPageSize = structure.getPageSize() ?: 10
                val application = ServiceUtils.connector.application
                val searchSource = AppGraph.createAccountSource(
                    application,
                    ServiceUtils.connector.apiService
                )
                // The source receives the already loaded first page, the page size and the current
                // request params.
                CustomPagingSource(
                    it,
                    structure.id,
                    collectionEntryKey,
                    searchSource,
                    entiresJsonArr,
                    lazyPageSize,
                    requestParams
                )
            })
    }

    // The true key starts collection once when the list enters composition, and it runs until the
    // list leaves. With no repository nothing is collected, and a missing article id is passed as
    // an empty string.
    LaunchedEffect(true) {
        repository?.walletItemFlow(entityId ?: "", ContentType.Audiobook.value)
            ?.collect(AudiobookStateCollector(pagesData))
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Every entry is parsed again on each recomposition of the list.
        pagingItems.value.forEach {
            val articleModelWidget = articleFromJson(it)
            // Every row gets the same flag, derived from the collection wallet item.
            ChapterItem(
                itemData = articleModelWidget,
                isDownloading = pagesData.value != null,
                onAction = onAction
            )
        }

        // The spinner is shown from the tap until the appended page is in place.
        if (isPagingParseFinished.value) {
            drawArcSpinner(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterHorizontally),
                strokeWidth = 3.dp,
                trackStrokeWidth = 3.dp
            )
        }

        if (isMoreData.value) {
            LoadMoreButton(
                modifier = Modifier.align(Alignment.End),
                onClick = ThrottledAction {
                    // The flag is set before launching so the spinner shows at once.
                    isPagingParseFinished.value = true
                    coroutineScope.launch {
                        // With no paging source this is an empty list, so the item count and the
                        // button stay unchanged.
                        val nextPage = customPagingSource.value?.loadMore().orEmpty()
                        pagingItems.value = pagingItems.value + nextPage
                        // With numFound 25, after two pages 20 < 25 keeps the button, and a third
                        // page of 5 gives 25, which hides it.
                        isMoreData.value = pagingItems.value.size < numFound
                        isPagingParseFinished.value = false
                    }
                }
            )
        }
    }
}

/**
 * One chapter row laid out by AudiobookConstraintSet. While isDownloading, it follows the
 * chapter's own wallet item, which drives the progress overlay on the cover and the download icon.
 */
@Composable
fun ChapterItem(
    itemData: ArticleModel,
    isDownloading: Boolean,
    modifier: Modifier = Modifier,
    onAction: ((ColumnScope) -> Unit)? = null,
) {
    val contextHolder = LocalContext.current
    val repositoryHolder = LocalRepository.current
    // viewModel() keys by class under the current owner, so all rows under the same owner share
    // one DownloadViewModel.
    val downloadViewModel: DownloadViewModel =
        viewModel(factory = DownloadViewModelFactory(contextHolder))

    // Percent from 0 to 100, scaled to 0 to 1 before drawing.
    val downloadProgress = remember {
        mutableStateOf(0)
    }
    val configurationHolder = LocalConfiguration.current

    val downloadIdDetails = remember {
        mutableStateOf<WalletItem?>(null)
    }
    // On a 360 dp wide screen the title width is 240 dp.
    val itemWidth = (configurationHolder.screenWidthDp / 1.5).toInt()
    // If reading or formatting throws, the value is null and that Text is left out of the row.
    val itemTitle = runCatching { itemData.title }.getOrNull()
    val formattedDuration = runCatching { formatElapsed(itemData.duration?.toLong()) }.getOrNull()

    val densityLocal = LocalDensity.current
    val baseSize = 40.dp
    // The 40 dp cover is converted to pixels, for example 110 px at density 2.75, so the image URL
    // requests the displayed size.
    val pixelSize = with(densityLocal) { baseSize.toPx() }.toInt()

    val onlineImageUrl = urlFor(itemData.imageUrl, pixelSize, pixelSize)

    // Keyed on isDownloading, so a change cancels the running collection. After a switch to false
    // nothing restarts, and the last wallet item is kept.
    LaunchedEffect(isDownloading) {
        if (isDownloading) {
            itemData.chapterFlow(repositoryHolder)
                .collect(ChapterStateCollector(downloadIdDetails))
        }
    }

    // Listen for lifecycle events on this composable
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // On each resume the last known wallet item is synced with this chapter. Nothing
            // happens before a first emission.
            downloadIdDetails.value?.let { syncWalletItemStatus(it, itemData) }
        }
    }

    // The ids "image", "title", "timeLength" and "Download_Id" used below must match the refs
    // created in AudiobookConstraintSet.
    ConstraintLayout(
        constraintSet = ConstraintSet(AudiobookConstraintSet),
        modifier = Modifier.wrapContentHeight()
    ) {
        val colorPaletteHolder = LocalColorPalette.current

        // content / cover
        Box(modifier = Modifier.layoutId("image")) {
            ImageCard(
                Modifier
                    .height(40.dp)
                    .width(40.dp),
                onlineImageUrl,
                true,
                placeholder = painterResource(R.drawable.ic_audiobook_placeholder)
            )

            // Display downloadProgress indicator
            if (downloadIdDetails.value.isDownloadInProgress()) {
                // Keyed on the download id, so tracking restarts for a new download and stops once
                // the overlay leaves composition.
                val walletItem = downloadIdDetails.value
                LaunchedEffect(walletItem?.downloadId) {
                    downloadViewModel.trackProgress(
                        contextHolder,
                        itemData,
                        downloadIdDetails,
                        downloadProgress
                    )
                }
                // For example, 45 becomes 0.45 for the indicator.
                val floatProgress = (downloadProgress.value / 100f)
                drawProgressIndicator(floatProgress, 40.dp, 16.dp)
            }
        }
        // data
        itemTitle?.let {
            // With softWrap off the title stays on one line and is ellipsized at itemWidth.
            Text(
                text = it,
                modifier = Modifier
                    .layoutId("title")
                    .width(itemWidth.dp),
                color = colorPaletteHolder.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2
            )
        }
        // Left out when the duration is null or formatting failed.
        formattedDuration?.let {
            Text(
                text = it,
                modifier = Modifier.layoutId("timeLength"),
                color = colorPaletteHolder.secondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // Gets the latest chapter wallet item, so the icon state follows each emission.
        DownloadControl(
            isDownloading,
            downloadIdDetails.value,
            onAction,
            itemData
        )
    }
}

/**
 * Shows the download icon in the "Download_Id" slot. A tap on a Downloadable item first requests
 * storage permissions, and only a full grant starts the download through onAction.
 */
@Composable
fun DownloadControl(
    isDownloading: Boolean,
    walletItem: WalletItem?,
    onAction: ((ColumnScope) -> Unit)?,
    item: ArticleModel?,
) {
    // Resolved during composition because stringResource cannot be called from the permission
    // callback.
    val permissionMessage = stringResource(R.string.permissionUnavailable)

    // State to track if permissions are requested
    val permissionsRequested = remember { mutableStateOf(false) }
    // Records the status seen at tap time. It starts empty, so no download can start before a tap
    // on a Downloadable item.
    val downloadPendingTaskId = remember { mutableStateOf("") }

    // Permission Handler
    if (permissionsRequested.value) {
        // This is only composed while the flag is set, so requestOnLaunch is always true here.
        PermissionsHandler(
            requestOnLaunch = permissionsRequested.value,
            permissions = getStoragePermissions(),
            onPermissionGranted = { allGranted ->
                permissionsRequested.value = false
                if (!allGranted) {
                    // If any permission is denied, a message is shown instead and the status is
                    // left unchanged.
                    onAction?.invoke(ShowMessageAction(permissionMessage, false))
                } else if (downloadPendingTaskId.value == PurchaseState.Downloadable.value) {
                    // Storage permissions granted, proceed with download
                    updateWalletItemStatus(walletItem, PurchaseState.Pending.value, item)
                    // The status is set to Pending before dispatching. The action carries the
                    // wallet item, its target file path and the collection article id.
                    onAction?.invoke(
                        WalletItemAction(
                            walletItem,
                            buildDownloadFilePath(item),
                            item?.collectionInfo?.articleId
                        )
                    )
                }
            }
        )
        // The flag is cleared when the permission result arrives. So PermissionsHandler
        // stays in the composition until then, and asking again needs
        // another tap.
    }

    Box(
        modifier = Modifier
            .layoutId("Download_Id")
            .wrapContentSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Outside downloading mode the slot stays empty.
        if (isDownloading) {
            val downloadIcon = painterResource(R.drawable.ic_download)
            val colorPaletteHolder = LocalColorPalette.current

            // Icon color based on state
            val downloadIconTint = colorPaletteHolder.primary.copy(
                alpha = if (walletItem?.status == PurchaseState.Downloadable.value) 1f else 0.2f
            )
            // Full opacity only for the Downloadable status and 0.2 otherwise, which matches the
            // click guard that ignores taps in other states.
            Icon(
                painter = downloadIcon,
                contentDescription = "DownloadButton",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .clickable {
                        // Taps on a missing item or on any status other than Downloadable, such as
                        // Pending, do nothing.
                        if (walletItem != null && walletItem.status == PurchaseState.Downloadable.value) {
                            // First request permissions, then start download
                            permissionsRequested.value = true
                            // The stored status is checked against Downloadable when the
                            // permission result arrives.
                            downloadPendingTaskId.value = walletItem.status
                        }
                    },
                tint = downloadIconTint
            )
        }
    }
}

/**
 * A fixed 36 dp text button whose click is supplied by the caller.
 */
@Composable
fun LoadMoreButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.height(36.dp)
    ) {
        Text("Load More")
    }
}
