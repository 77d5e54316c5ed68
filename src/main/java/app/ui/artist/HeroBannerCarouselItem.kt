/*
 * Builds the body of one hero banner carousel item as a function of a Composer and an Int, so it
 * can be handed to Compose as content. When invoked, it obtains a DownloadViewModel and remembers
 * a progress value. It draws a blurred background from imageState, then a square image card, and
 * then a progress bar while a download is in progress. It finally places the caller's content in a
 * Row. The shared imageState is the link between the background call and the image card's success
 * callback.
 */
package app.ui.artist

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.R
import app.download2.isDownloadInProgress
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.downloadmodel.WalletItem
import app.screens.showBlurredBackground
import app.ui.components.ImageCard
import app.ui.progress.drawProgressIndicator
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class HeroBannerCarouselItem(
    val context: Context,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
    val onTertiaryClick: () -> Unit,
    val changedFlags: Int,
    val imageState: MutableState<z0.y_2>,
    val title: String,
    val item: WalletItem?,
    val itemId: String,
    val content: @Composable () -> Unit
) : Lambda(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // viewModel() returns the instance already held by the current owner if one exists, so the
        // factory only builds a new model on first use.
        val downloadViewModel: DownloadViewModel = viewModel(
            modelClass = DownloadViewModel::class.java,
            factory = DownloadViewModelFactory(context)
        )
        // remember keeps this progress value across recompositions; it starts at 0, so the bar is
        // empty until the download progress effect updates it.
        val progressState = remember {
            mutableStateOf(
                0
            )
        }
        // Halves the screen width in whole dp before converting, e.g. 411 becomes 205.0; the same
        // value sets both width and height, so the image card is square.
        val screenWidth = (LocalConfiguration.current.screenWidthDp / 2).toFloat()
        showBlurredBackground(
            imageState.value,
            onPrimaryClick, onSecondaryClick, onTertiaryClick
        )
        Box(
            modifier = Modifier.testTag(tag = "gameImage").padding(bottom = 24.dp)
        ) {
            // The title string is what is passed as imageUrl. The success callback receives the
            // same imageState whose value is given to showBlurredBackground above.
            ImageCard(
                modifier = Modifier.width(screenWidth.dp).height(screenWidth.dp),
                imageUrl = title,
                placeholder = painterResource(R.drawable.ic_track_placeholder),
                fallback = painterResource(R.drawable.ic_track_placeholder),
                onSuccess = HeroBannerImageCallback(
                    context,
                    imageState
                ),
                contentScale = ContentScale.FillBounds
            )

            val shouldDownloadBeInProgress = isDownloadInProgress(walletItem = item)
            // The progress effect and bar exist only while isDownloadInProgress is true for this
            // item; for a null item the call still runs, with null.
            if (shouldDownloadBeInProgress) {
                val downloadId = item?.downloadId
                // The HeroBannerDownloadProgress object is the effect block, keyed on downloadId,
                // so the effect restarts whenever the download id changes. It receives
                // progressState, which the bar below reads, e.g. a value of 45 draws as 0.45.
                LaunchedEffect(
                    downloadId,
                    HeroBannerDownloadProgress(
                        downloadViewModel, context,
                        item, itemId, progressState,
                        null
                    )
                )
                // progress is kept as a percentage
                drawProgressIndicator(
                    progressState.value / 100f,
                    screenWidth.dp,
                    32.0f.dp
                )
            }
        }

        // The caller's content goes in its own Row tagged "content", after the image Box.
        Row(
            modifier = Modifier.testTag(tag = "content")
        ) {
            content()
        }

    }
}
