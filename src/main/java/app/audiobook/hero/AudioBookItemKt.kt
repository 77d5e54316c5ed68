/*
 * Renders one audiobook card: a square cover with an overlay and download progress, then title,
 * developer, chapter count and a price or download control, all placed by one ConstraintSet. The
 * card's data comes from the "itemData" JSON object inside structure.data, which is parsed into an
 * article model; its first price is taken from the same JSON. Two flows from composition locals
 * feed the card's state while it is shown: a boolean flag from isArticleLiked and the current
 * WalletItem from walletItemFlow. PriceSection turns the wallet item, the price and the AUDIO_BOOK
 * credits into either a download icon or a purchase label. Every user action leaves the card
 * through onAction.
 */
package app.audiobook.hero

import android.util.TypedValue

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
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

import com.google.gson.JsonElement

import es.vodafone.games.R

import catalog.mapping.articleFromJson
import app.ui.render.LocalFavoritesRepository as LocalInsightsService
import app.ui.render.LocalWalletRepository as LocalPurchaseHistoryService
import app.ui.render.CompositionLocals.LocalCredits
import images.buildImageUrl
import app.ui.render.getAnalytics
import app.ui.render.getTitle
import app.ui.render.AppTheme
import app.ui.components.AudioBookImageOverlay
import app.ui.components.RemoteImage
import app.ui.progress.drawProgressIndicator
import app.ui.render.buildArticleActionJson as buildStructureUrl
import app.ui.support.SharedUtils
import app.downloadmodel.WalletItem
import app.downloadmodel.PurchaseState
import app.download2.PermissionsHandler
import app.download2.formatPrice as getPriceText
import app.download2.getStoragePermissions
import app.download2.isDownloadInProgress
import app.download2.updateWalletItemStatus
import app.download2.updateDownloadStatus
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.loading.ThrottledAction
import app.screens.LifecycleEffect as OnLifecycleEvent
import ui.ColumnScope
import actions.OpenArticleAction
import actions.OpenStructureAction
import actions.PurchaseAction
import actions.ShareTextAction
import actions.ShowMessageAction
import actions.DownloadAction
import app.download2.buildDownloadFilePath
import catalog.model.ArticleModel
import catalog.model.UIStructure

@Composable
fun AudioBookItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val context = LocalContext.current
    val insightsService = LocalInsightsService.current

    // Any failure, such as a missing "itemData" key or a value that is not an object, is caught
    // and yields null, so the card then shows no text, no price and no wallet data.
    val itemJson = runCatching { structure.data.get("itemData").asJsonObject }.getOrNull()
    val articleUI = itemJson?.let { article -> articleFromJson(article) }

    // Only the first entry of "prices" is used; an empty array, a missing key or a non-array value
    // all give null, and PriceSection then shows no price tag.
    val price = itemJson?.let { json ->
        runCatching { json.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()
    }

    // A thrown exception gives "", but a missing analytics object or key still gives null, so
    // template can be either.
    val template: String? = runCatching {
        structure.getAnalytics()?.get("pageCategory")?.asString
    }.getOrDefault("")

    // rememberSaveable keeps the last flag across recreation, so the overlay does not start from
    // false again before the flow re-emits.
    val subscriptionStatus = rememberSaveable { mutableStateOf(false) }
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The card is two and a half cards per screen width; for example, a 360dp-wide screen gives
    // 144dp, which is 432px at density 3.0.
    val itemWidth = (screenWidth / 2.5).dp
    val widthChunkPx = with(LocalDensity.current) {
        itemWidth
            .roundToPx()
    }
    // The cover URL is built for the card's pixel width, so a wider screen asks for a larger
    // image.
    val downloadableTimeText = buildImageUrl(articleUI?.imageUrl, widthChunkPx)
    val downloadProgress = remember { mutableStateOf(0) }
    val downloadStatus = remember { mutableStateOf<WalletItem?>(null) }
    val downloadListViewModel = viewModel<DownloadViewModel>(
        factory = DownloadViewModelFactory(
            context,
        )
    )

    // Keyed on a constant, this starts once when the card enters composition and keeps collecting
    // until it leaves; with no service provided, nothing runs and the flag stays as it was.
    LaunchedEffect(true) {
        insightsService?.isArticleLiked(
            articleId = articleUI?.articleId ?: "",
            contentType = articleUI?.contentType ?: "AUDIO_BOOK"
        )
            ?.collect { subscriptionStatus.value = it }
    }

    // Passed to the cover overlay; the same tap dispatches ShareTextAction when the flag is true
    // and OpenArticleAction otherwise.
    val onClick: () -> Unit = {
        onAction?.invoke(
            if (subscriptionStatus.value) {
                ShareTextAction(template, structure.getTitle(), articleUI)
            } else {
                OpenArticleAction(template, structure.getTitle(), articleUI)
            }
        )
    }

    val purchaseHistoryService = LocalPurchaseHistoryService.current
    val coroutineScope = rememberCoroutineScope()
    // Each emitted wallet item is stored first, then updateDownloadStatus runs on that same value;
    // reversing the two would update against the previous item.
    LaunchedEffect(true) {
        purchaseHistoryService?.walletItemFlow(
            articleId = articleUI?.articleId.orEmpty(),
            contentType = articleUI?.contentType.orEmpty()
        )?.collect {
            downloadStatus.value = it

            readState(downloadStatus)?.updateDownloadStatus(articleUI)
        }
    }

    // The status update also runs on every ON_RESUME, not only when the flow emits.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            readState(downloadStatus)?.updateDownloadStatus(articleUI)
        }
    }

    val iconSize = 24
    // Each createRefFor id must match a layoutId string used below; a child whose id is not listed
    // here is not placed by these constraints.
    val constraints = ConstraintSet {
        val image = createRefFor("Image_Id")
        val indicator = createRefFor("Indicator_Id")
        val title = createRefFor("Title_Id")
        val developer = createRefFor("Developer_Id")
        val chapters = createRefFor("Chapters_Id")
        val priceRef = createRefFor("Price_Id")
        val download = createRefFor("Download_Id")
        val margin = 8.dp

        constrain(image) {
            width = Dimension.value(itemWidth)
            height = Dimension.value(itemWidth)
        }
        constrain(indicator) {
            width = Dimension.value(24.dp)
            height = Dimension.value(24.dp)
            top.linkTo(image.top, margin)
            end.linkTo(image.end, margin)
        }
        constrain(title) {
            top.linkTo(image.bottom, margin)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
        constrain(developer) {
            top.linkTo(title.bottom, 4.dp)
            start.linkTo(parent.start)
            width = Dimension.fillToConstraints
        }
        constrain(chapters) {
            top.linkTo(developer.bottom, margin)
            start.linkTo(parent.start)
        }
        // The price sits under the developer line at the end edge and is pinned to the bottom, so
        // it shares a row with the chapter count at the start edge.
        constrain(priceRef) {
            top.linkTo(developer.bottom, 4.dp)
            bottom.linkTo(parent.bottom, margin)
            end.linkTo(parent.end)
        }
        constrain(download) {
            top.linkTo(developer.bottom, margin)
            end.linkTo(parent.end)
            width = Dimension.value(iconSize.dp)
            height = Dimension.value(iconSize.dp)
        }
    }

    ConstraintLayout(
        constraintSet = constraints,
        modifier = modifier
            .clickable(onClick = ThrottledAction {
                // Tapping the card does nothing without a parsed article; otherwise it logs the
                // analytics event for the saved article and then opens the structure with the
                // article's artist_id as a parameter.
                articleUI?.let { article ->
                    SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().saveArticle(article))
                    onAction?.invoke(
                        OpenStructureAction(
                            buildStructureUrl(article, mapOf("artist_id" to article.artistId))
                        )
                    )
                }
            })
            .width(itemWidth)
    ) {
        Box(modifier = Modifier.layoutId("Image_Id")) {
            // The corner radius resource is read into a fresh TypedValue on every recomposition,
            // and its float is used as dp.
            val value = TypedValue()
            context.resources.getValue(R.dimen.cards_corner_radius, value, true)
            RemoteImage(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .clip(RoundedCornerShape(value.float.dp))
                    .aspectRatio(1f),
                url = downloadableTimeText,
                placeholder = painterResource(R.drawable.ic_audiobook_placeholder),
                error = painterResource(R.drawable.ic_audiobook_placeholder)
            ) {
                AudioBookImageOverlay(widthChunkPx, onClick, subscriptionStatus)
            }
            // While a download is running, follow its progress and draw it over the cover
            if (readState(downloadStatus).isDownloadInProgress()) {
                // Keyed on downloadId, so a new download restarts tracking; when the status leaves
                // the in-progress branch, this effect leaves composition and is cancelled.
                LaunchedEffect(downloadStatus.value?.downloadId) {
                    downloadListViewModel.trackProgress(
                        context, articleUI, downloadStatus, downloadProgress
                    )
                }
                // Progress is kept as 0 to 100 and scaled to a fraction, so a value of 45 draws
                // 0.45 of the indicator.
                drawProgressIndicator(downloadProgress.value / 100f, itemWidth, 32.dp)
            }
        }

        // Title, developer and chapters are each composed only when their field is non-null; a
        // missing one leaves its constraint reference without a child.
        articleUI?.title?.let { title ->
            Text(
                text = title,
                modifier = Modifier.layoutId("Title_Id"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.caption.copy(
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Start
                )
            )
        }

        articleUI?.developer?.let { developer ->
            Text(
                text = developer,
                modifier = Modifier.layoutId("Developer_Id"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.overline.copy(
                    color = AppTheme.colors.textSecondary,
                    lineHeight = 0.sp
                )
            )
        }

        // entryCount is a string here; for example, "12" becomes "12", a space and the localized
        // chapters word.
        articleUI?.entryCount?.let { chapters ->
            val chaptersText = chapters + " " + stringResource(R.string.chapters)
            Text(
                text = chaptersText,
                modifier = Modifier.layoutId("Chapters_Id"),
                color = AppTheme.colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 0.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        articleUI?.let {
            // The wallet item is read through readState during composition, so PriceSection
            // recomposes whenever the flow stores a new item.
            PriceSection(price, readState(downloadStatus), it, onAction)
        }
    }
}

/**
 * Reading .value inside a composable subscribes that composable to the state, so callers recompose
 * when it changes.
 */
fun readState(downloadStatus: MutableState<WalletItem?>): WalletItem? {
    return downloadStatus.value
}

@Composable
fun PriceSection(
    price: JsonElement?,
    walletItem: WalletItem?,
    articleUI: ArticleModel?,
    onAction: ((ColumnScope) -> Unit)?,
) {
    // Resolved here because stringResource is composable and cannot be called inside the
    // permission callback.
    val warningMessage = stringResource(R.string.permissionUnavailable)
    val showStoragePermissionDialog = remember { mutableStateOf(false) }

    // The permission handler is composed only while the flag is set; its callback clears the flag,
    // so each tap on a downloadable icon asks once.
    if (showStoragePermissionDialog.value) {
        PermissionsHandler(
            showStoragePermissionDialog.value,
            getStoragePermissions(),
        ) { granted ->
            showStoragePermissionDialog.value = false
            if (granted) {
                // On grant, the wallet item is marked Pending before the DownloadAction is sent,
                // with the target path built from the article; with no wallet item, nothing
                // happens.
                walletItem?.let { updateWalletItemStatus(it, PurchaseState.Pending.value, articleUI); onAction?.invoke(DownloadAction(it, buildDownloadFilePath(articleUI), null)) }
            } else {
                // On denial, the message resolved above is sent as a ShowMessageAction.
                onAction?.invoke(ShowMessageAction(warningMessage))
            }
        }
    }

    Box(
        modifier = Modifier
            .layoutId("Price_Id")
            .wrapContentSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        if (walletItem != null) {
            // Only the Downloadable status draws the icon fully opaque; any other status dims it
            // to 0.2 alpha.
            val downloadable = walletItem.status == PurchaseState.Downloadable.value
            Icon(
                painter = painterResource(R.drawable.ic_download),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .clickable {
                        // The status is checked again at click time, so tapping a dimmed icon
                        // opens no permission dialog.
                        if (walletItem.status == PurchaseState.Downloadable.value) {
                            showStoragePermissionDialog.value = true
                        }
                    },
                tint = AppTheme.colors.textPrimary.copy(alpha = if (downloadable) 1.0f else 0.2f)
            )
        } else {
            // Without a wallet item, the label depends on AUDIO_BOOK credits; a missing entry
            // counts as 0, which shows the price tag instead of the credit label.
            val purchasedContentValid = (LocalCredits.current["AUDIO_BOOK"] ?: 0) > 0

            if (!purchasedContentValid) {
                // With no credits and no price, nothing is shown in the price slot.
                if (price != null) {
                    val text =
                        price.asJsonObject.getPriceText()
                    Text(
                        text,
                        Modifier
                            .wrapContentSize()
                            .border(
                                0.5.dp,
                                AppTheme.colors.accent,
                                RoundedCornerShape(with(LocalDensity.current) { 2.toDp() })
                            )
                            .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp)
                            .clickable { onAction?.invoke(PurchaseAction(articleUI)) },
                        style = AppTheme.typography.caption.copy(color = AppTheme.colors.accent)
                    )
                }
            } else {
                // With credits available, a credit label replaces the price, but tapping it sends
                // the same PurchaseAction as the price tag.
                val priceCreditText = stringResource(R.string.purchaseDialogCredit_1)
                Text(
                    priceCreditText,
                    Modifier
                        .wrapContentSize()
                        .border(
                            0.5.dp,
                            AppTheme.colors.accent,
                            RoundedCornerShape(with(LocalDensity.current) { 2.toDp() })
                        )
                        .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp)
                        .clickable { onAction?.invoke(PurchaseAction(articleUI)) },
                    style = AppTheme.typography.caption.copy(color = AppTheme.colors.accent)
                )
            }
        }
    }
}
