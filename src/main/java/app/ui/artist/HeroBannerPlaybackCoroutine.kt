/*
 * Suspends while DownloadViewModel.download runs for the item and structure, copying each progress
 * value into playbackUiState for the UI.
 */
package app.ui.artist

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download3.DownloadViewModel
import app.downloadmodel.WalletItem

suspend fun HeroBannerPlaybackCoroutine(
    playbackVM: DownloadViewModel,
    context: Context,
    walletItem: WalletItem?,
    structure: String,
    playbackUiState: MutableState<Int>
) {
    // A null walletItem passes -1L as the download id.
    playbackVM.download(context = context, item = walletItem, walletItem?.downloadId ?: -1L, structure, onProgress = {
        playbackUiState.value = it
    })
}
