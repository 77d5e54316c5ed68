/*
 * On each resume of the observed lifecycle, reconciles a game's wallet status with what the device
 * actually holds: whether the app is installed, whether its APK is on disk, and what the system
 * DownloadManager reports. Items that are not mid-download and not Downloadable only get their
 * status corrected, through viewModel. Otherwise the checks run in a fixed order: installed app,
 * any running download, this item's own download, then APK on disk. The first that matches either
 * launches a state coroutine in downloadVM's scope or resumes progress polling into
 * downloadsProgress.
 */
package gamedetails

import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.articledetails.ArticleDetailsState
import app.articledetails.ArticleEvent

import content.models.ContentType

import app.download3.DownloadViewModel
import app.download3.DownloadableRetryCoroutine
import app.download3.DownloadableStateCoroutine
import app.download3.InstallableStateCoroutine
import app.download3.PlayableStateCoroutine
import app.download3.StatusChangeListener

import app.downloadmodel.PurchaseState

import app.download2.hasApkFile
import app.download2.isDownloadInProgress

import app.ui2.DownloadAction
import kotlinx.coroutines.launch

class ResumeDownloadObserver(
    val state: ArticleDetailsState,
    val downloadVM: DownloadViewModel,
    val context: Context,
    /**
     * The GameDetailsViewModel is stored as given, but it is only used through
     * BaseStoreViewModel.dispatch.
     */
    val viewModel: GameDetailsViewModel,
    val downloadsProgress: MutableState<Int>
) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Every other lifecycle event is ignored, so the checks rerun each time the screen comes
        // back to the foreground.
        if (event != Lifecycle.Event.ON_RESUME) return
        if (state.articleDetails.contentType == ContentType.OnlineGame) {
            return
        }
        // Only an item with no download in progress and a status other than Downloadable takes
        // this branch, and it always returns before the DownloadManager is queried.
        if (!isDownloadInProgress(state.walletItem)) {
            val walletItem = state.walletItem
            val status = walletItem?.status
            val downloadable = PurchaseState.Downloadable
            if (status != downloadable.value) {
                if (walletItem != null) {
                    val currentStatus = walletItem.status
                    // A Playable item is only downgraded, never upgraded: if the app can still be
                    // looked up, nothing is dispatched.
                    if (currentStatus == PurchaseState.Playable.value) {
                        val appIdentifier = state.articleDetails.contentItemInfo?.appIdentifier
                        val appInfo = installedAppInfo(appIdentifier)
                        // The game is no longer installed, so it can be downloaded again.
                        if (appInfo.isNullOrEmpty()) {
                            viewModel.dispatch(ArticleEvent.UpdateWalletArticle(
                                    walletItem.copy(status = downloadable.value), false))
                        }
                        return
                    }
                    val installable = PurchaseState.Installable
                    // An Installable status is only re-sent when the APK file for this article
                    // still exists.
                    if (currentStatus == installable.value
                            && hasApkFile(context, walletItem.articleId)) {
                        viewModel.dispatch(ArticleEvent.UpdateWalletArticle(
                                walletItem.copy(status = installable.value), false))
                    }
                }
                return
            }
        }

        val articleId = state.articleDetails.id
        val currentWallet = state.walletItem
        val appIdentifier = state.articleDetails.contentItemInfo?.appIdentifier
        // Progress reported by the poller reaches downloadsProgress through this updater, wrapped
        // in the StatusChangeListener below.
        val selectedindexupdater = SelectedIndexUpdater(downloadsProgress)
        if (currentWallet != null) {
            // An installed app wins over every download state, even while a download is in
            // progress.
            if (installedAppInfo(appIdentifier) != null) {
                downloadVM.viewModelScope.launch { PlayableStateCoroutine(currentWallet)(this) }
                return
            }
        }

        val downloader = downloadVM.downloader
        val query = DownloadManager.Query()
        // 2 = running downloads
        query.setFilterByStatus(2)
        val cursor = downloader.downloadManager.query(query)
        // moveToFirst is true when the query returned at least one row, meaning some download of
        // any item is running.
        val running = cursor.moveToFirst()
        cursor.close()
        // When nothing is running anywhere and no APK is on disk, the item returns to downloadable
        // without its own download id being checked.
        if (!running && !hasApkFile(context, articleId)) {
            if (currentWallet != null) {
                downloadVM.viewModelScope.launch { DownloadableStateCoroutine(currentWallet)(this) }
            }
            return
        }

        // Without a wallet item, the id filter uses -1.
        val downloadId = currentWallet?.downloadId ?: -1L
        // 7 = pending, running or paused
        val statusCursor = downloader.downloadManager
                .query(DownloadManager.Query().setFilterByStatus(7).setFilterById(downloadId))
        // Any matching row means this item's own download still exists in the DownloadManager.
        val active = statusCursor.count > 0
        statusCursor.close()
        if (active) {
            // Polling takes over the progress updates, so no state coroutine is launched here.
            downloader.pollProgress(downloadId, StatusChangeListener(selectedindexupdater))
            return
        }
        if (hasApkFile(context, articleId)) {
            if (currentWallet != null) {
                downloadVM.viewModelScope.launch { InstallableStateCoroutine(currentWallet)(this) }
            }
            return
        }
        if (currentWallet != null) {
            // Reached when a download is running elsewhere but this item has no active download
            // and no APK: the failure is reported before the retry state is set.
            downloadVM.dispatch(DownloadAction.DownloadFileFailed(null))
            downloadVM.viewModelScope.launch { DownloadableRetryCoroutine(currentWallet)(this) }
        }
    }

    /** The installed application's info as text, or null when [appIdentifier] is null or not installed. */
    private fun installedAppInfo(appIdentifier: String?): String? = appIdentifier?.let {
        try {
            // Flag 0 asks for no extra metadata; only success or NameNotFoundException matters to
            // callers.
            context.packageManager.getApplicationInfo(it, 0).toString()
        } catch (namenotfoundexception: PackageManager.NameNotFoundException) {
            null
        }
    }
}
