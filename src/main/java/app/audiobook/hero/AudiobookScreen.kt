/*
 * Builds the audiobook hero screen: a blurred backdrop, a square cover image half the screen width
 * wide, an optional download progress overlay, and the caller's content in a row. The cover load
 * feeds the backdrop. A successful load stores a blurred bitmap in audiobookState, and a failed
 * load clears it. The delegated read of that state redraws the backdrop. While download progress
 * is shown, a HeroBannerCoroutine writes progress into pageIndex, and the indicator reads that
 * value as a fraction.
 */
package app.audiobook.hero

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.download2.shouldShowDownloadProgress
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.screens.showBlurredBackground
import catalog.model.ArticleModel
import app.ui.components.RemoteImage
import app.ui.progress.drawProgressIndicator
import app.downloadmodel.WalletItem

@Composable
fun AudiobookScreen(
    context: Context,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onClose: () -> Unit,
    audiobookState: MutableState<ImageBitmap?>,
    title: String,
    audiobook: WalletItem?,
    chapter: ArticleModel?,
    content: @Composable () -> Unit,
) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the factory
    // matters only when that instance is first created.
    val downloadViewModel: DownloadViewModel =
        viewModel(factory = DownloadViewModelFactory(context))
    // Holds download progress on a 0–100 scale. It is set by the progress callback passed to the
    // download.
    val pageIndex = remember { androidx.compose.runtime.mutableStateOf(0) }
    // Half of the screen width, used as the image size
    val halfWidth = (LocalConfiguration.current.screenWidthDp / 2).dp
    // Reading through the delegate subscribes this composable to audiobookState, so each new
    // blurred bitmap recomposes the background.
    val value by audiobookState
    showBlurredBackground(value, onBack, onRetry, onClose)
    Box(modifier = Modifier.layoutId("gameImage").padding(bottom = 24.dp)) {
        RemoteImage(
            modifier = Modifier.width(halfWidth).height(halfWidth),
            url = title,
            placeholder = painterResource(es.vodafone.games.R.drawable.ic_audiobook_placeholder),
            error = painterResource(es.vodafone.games.R.drawable.ic_audiobook_placeholder),
            onSuccess = BlurImageLoader(context, audiobookState),
            onError = remember(audiobookState) { ClearImageAction(audiobookState) },
            contentScale = n1.f.a_2.g,
        )
        if (shouldShowDownloadProgress(audiobook)) {
            // The effect runs again only when downloadId changes, so recompositions caused by
            // progress updates do not restart the download.
            LaunchedEffect(audiobook?.downloadId) {
                HeroBannerCoroutine(downloadViewModel, context, audiobook, chapter, pageIndex).start()
            }
            // Maps the 0–100 progress value to a 0–1 fraction. For example, 37 becomes 0.37f.
            drawProgressIndicator(pageIndex.value / 100f, halfWidth, 32.dp)
        }
    }
    Row(modifier = Modifier.layoutId("content")) {
        content()
    }
}
