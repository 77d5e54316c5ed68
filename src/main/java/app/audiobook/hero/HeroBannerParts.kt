package app.audiobook.hero

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import actions.PurchaseAction
import app.download2.formatPrice as getPriceText
import app.download2.isDownloadInProgress
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.downloadmodel.WalletItem
import app.favorites.local.UserWalletManager
import app.ui.components.RemoteImage
import app.ui.progress.drawProgressIndicator
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalCredits
import catalog.model.ArticleModel
import com.google.gson.JsonElement
import es.vodafone.games.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import ui.ColumnScope

/** A drag shorter than this, in pixels, is not taken as a swipe. */
private const val SWIPE_THRESHOLD_PX = 48f

/**
 * The wallet row of one article, as the hero carousel follows it (its purchase and download
 * state); nothing while no wallet is provided.
 */
fun UserWalletManager?.observeProgress(articleId: String, contentType: String, article: ArticleModel?): Flow<WalletItem> =
    this?.walletItemFlow(articleId, contentType) ?: emptyFlow()

/**
 * The slide's image, full width: a tap runs [onClick]; a horizontal swipe to the right runs
 * [onSwipeRight] and one to the left [onSwipeLeft]. [swipeStart] holds where the running drag
 * began. While the article's download runs, its progress is drawn over the image, as on the
 * chapter list.
 */
@Composable
fun HeroImage(
    context: Context,
    imageUrl: String,
    swipeStart: MutableState<Float?>,
    onSwipeRight: () -> Unit,
    onClick: () -> Unit,
    onSwipeLeft: () -> Unit,
    progress: WalletItem?,
    article: ArticleModel?,
    modifier: Modifier = Modifier,
) {
    val dragEnd = remember { mutableStateOf(0f) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(380.dp)
            .pointerInput(imageUrl) {
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        swipeStart.value = offset.x
                        dragEnd.value = offset.x
                    },
                    onDragEnd = {
                        val start = swipeStart.value
                        swipeStart.value = null
                        if (start != null) {
                            val distance = dragEnd.value - start
                            if (distance > SWIPE_THRESHOLD_PX) onSwipeRight()
                            else if (distance < -SWIPE_THRESHOLD_PX) onSwipeLeft()
                        }
                    },
                    onDragCancel = { swipeStart.value = null },
                    onHorizontalDrag = { change, _ -> dragEnd.value = change.position.x }
                )
            }
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        RemoteImage(
            modifier = Modifier.fillMaxSize(),
            url = imageUrl,
            placeholder = painterResource(R.drawable.ic_audiobook_placeholder),
            error = painterResource(R.drawable.ic_audiobook_placeholder)
        )
        if (progress.isDownloadInProgress()) {
            val downloadViewModel: DownloadViewModel = viewModel(factory = DownloadViewModelFactory(context))
            val walletItem = remember { mutableStateOf(progress) }
            walletItem.value = progress
            val downloadProgress = remember { mutableStateOf(0) }
            // Keyed on the download id, so tracking restarts only for a new download.
            LaunchedEffect(progress?.downloadId) {
                downloadViewModel.trackProgress(context, article, walletItem, downloadProgress)
            }
            drawProgressIndicator(downloadProgress.value / 100f, 56.dp, 24.dp)
        }
    }
}

/**
 * The slide's call to action. An article in the wallet, or one without price or credit, shows
 * [text] and runs [onClick]; otherwise the credit label (when a credit is left) or the first
 * price, which sends a PurchaseAction through [onAction], as the audiobook card's price does.
 */
@Composable
fun HeroCtaButton(
    prices: JsonElement?,
    progress: WalletItem?,
    article: ArticleModel,
    modifier: Modifier = Modifier,
    text: String,
    onAction: ((ColumnScope) -> Unit)? = null,
    onClick: () -> Unit,
) {
    val colors = LocalColorPalette.current
    val hasCredit = (LocalCredits.current["AUDIO_BOOK"] ?: 0) > 0
    if (progress == null && (hasCredit || prices != null)) {
        val label = if (hasCredit) stringResource(R.string.purchaseDialogCredit_1) else prices!!.asJsonObject.getPriceText()
        Box(
            modifier = modifier
                .fillMaxSize()
                .border(0.5.dp, colors.accent, RoundedCornerShape(7.dp))
                .clickable { onAction?.invoke(PurchaseAction(article)) }
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(label, color = colors.accent, maxLines = 1)
        }
    } else {
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxSize(),
            shape = RoundedCornerShape(7.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colors.buttonColor)
        ) {
            Text(text, maxLines = 1)
        }
    }
}
