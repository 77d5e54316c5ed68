/*
 * Drives file downloads for wallet items and mirrors their progress into UI state and the stored
 * wallet record. A StartFileDownload effect from the store starts a background thread running
 * DownloadRunnable. download() polls the helper by download id. For each reported state it
 * dispatches a matching action to the processor and writes the item's new status and id back
 * through updateWalletItem. A finished zip archive is unpacked into an audiobook or album folder
 * when the music directory is writable, and the archive is then deleted. Progress goes to the
 * caller's callback, which trackProgress binds to Compose state.
 */
package app.download3

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.di2.AppGraph
import app.download2.BaseStoreViewModel
import app.download2.buildDownloadFilePath
import app.download2.getDownloadDirectory
import app.download2.getMusicDirectory
import app.download2.handleUserPermissionException
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import catalog.model.ArticleModel
import app.structure.ConnectorHolder
import app.ui2.DownloadAction
import app.ui2.DownloadEffect
import app.ui2.DownloadProcessor
import app.ui2.DownloadState as DownloadViewState
import content.models.ContentType
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class DownloadViewModel(context: Context) :
    BaseStoreViewModel<DownloadViewState, DownloadAction, DownloadEffect>() {

    val downloader = DownloadHelper(context)

    override val store = DownloadProcessor(viewModelScope)

    init {
        // Collection lasts as long as viewModelScope; only StartFileDownload is acted on, and
        // every other effect is ignored here.
        viewModelScope.launch {
            effects.collect {
                when (it) {
                    is DownloadEffect.StartFileDownload -> {
                        // Each download gets its own plain thread rather than a coroutine, and the
                        // runnable holds a reference to this view model.
                        val downloadThread = Thread(
                            DownloadRunnable(
                                it.fileNameWithPath,
                                this@DownloadViewModel,
                                it.walletItem,
                                it.downloadUrl
                            )
                        )
                        downloadThread.start()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Maps each polled state to a processor action and a wallet status: RUNNING becomes
     * Downloading with the id kept, COMPLETED becomes Playable with the id cleared, and FAILED
     * becomes Downloadable with the id cleared. Once the early returns pass, id must be non-null,
     * because a null id throws.
     */
    fun download(
        context: Context,
        item: WalletItem? = null,
        id: Long?,
        fileName: String? = null,
        contentType: String? = null,
        onProgress: (Int) -> Unit,
    ) {
        // A pending purchase is not polled at all.
        if (item?.status==PurchaseState.Pending.value) return

        // An item marked Downloading but without a download id has nothing to poll.
        if (item?.status==PurchaseState.Downloading.value && item?.downloadId == null) return

        // Progress is forwarded to onProgress before the state is handled, so every report updates
        // the caller whatever its state.
        downloader.pollProgress(id!!) { downloadId, state, progress ->
            onProgress(progress)
            when (state) {
                DownloadState.RUNNING -> {
                    dispatch(DownloadAction.DownloadFileStarted(downloadId))
                    updateWalletItem(item, downloadId, PurchaseState.Downloading.value)
                }

                DownloadState.PAUSED -> {
                    dispatch(DownloadAction.DownloadFilePaused(downloadId))

                    val isCompleted = (state == DownloadState.RUNNING)
                    val newStatus = if (isCompleted) PurchaseState.Downloadable else PurchaseState.Downloading
                    val newDownloadId = if (newStatus != PurchaseState.Downloadable) downloadId else null

                    updateWalletItem(
                        item = item,
                        downloadId = newDownloadId,
                        status = newStatus.value
                    )
                }

                DownloadState.COMPLETED -> {
                    dispatch(DownloadAction.DownloadFileCompleted(downloadId))
                    // The status becomes Playable before extraction starts, so it stays Playable
                    // even if unpacking later fails.
                    updateWalletItem(item, null, PurchaseState.Playable.value)
                    // Only zip archives are post-processed; other files stay where the download
                    // put them.
                    val fileType = DownloadHelper.resolveFileType(fileName)
                    if (fileType == DownloadHelper.FileType.ZIP_FILE.value) {
                        val folderPath = StringBuilder().apply {
                            append(context.getExternalFilesDir(null)?.absolutePath)
                            append(fileName,)
                        }.toString()
                        // If the music directory is not writable, the archive is left packed and
                        // in place.
                        if (getMusicDirectory().canWrite()) {
                            val extractionFolder: String = if (fileName != null) {
                                val contentType = ContentType.fromValue(contentType ?: "")
                                // Audiobooks unpack under the download directory and albums under
                                // the music directory, so "book.zip" as an audiobook goes to
                                // "<download dir>/book".
                                val folder = when (contentType) {
                                    ContentType.Audiobook -> getDownloadDirectory()
                                    ContentType.Album -> getMusicDirectory()
                                    else -> null
                                }
                                "$folder/${fileName.removeSuffix(".zip")}"
                            } else {
                                ""
                            }

                            val destinationFolder = File(extractionFolder)
                            try {
                                if (!destinationFolder.isDirectory) {
                                    destinationFolder.mkdirs()
                                }
                                // The archive is opened from the app's external files path
                                // followed directly by fileName.
                                val zipFile = java.util.zip.ZipFile(folderPath)
                                zipFile.use { zip ->
                                    zip.entries().asSequence().forEach { entry ->
                                        val entryDestination = java.io.File(destinationFolder, entry.name)
                                        // Directory entries are skipped. An entry whose canonical
                                        // path does not begin with the destination folder plus a
                                        // separator, such as "../x.mp3", is also skipped, so no
                                        // file is written outside that folder.
                                        if (entry.isDirectory) {
                                            // Skipping directories
                                        } else if (!entryDestination.canonicalPath.startsWith(destinationFolder.canonicalPath + File.separator)) {
                                            // Skipping entries that would land outside the extraction folder
                                        } else {
                                            zip.getInputStream(entry).use { input ->
                                                entryDestination.outputStream().use { output ->
                                                    input.copyTo(output)
                                                }
                                            }
                                        }
                                    }
                                }
                                // The archive is removed only after every entry was copied; an
                                // exception earlier skips this delete and leaves the zip in place.
                                val toDelete = File(folderPath)
                                Log.e("toDelete", toDelete.absolutePath)
                                if (toDelete.exists()) toDelete.delete()

                            } catch (e: Exception) {
                                // Any failure in creating folders, opening the archive or copying
                                // is logged and swallowed, so the callback keeps running.
                                e.printStackTrace()
                                Log.e("ZipManager", "Unzip exception", e)
                            }

                        }}
                }

                DownloadState.FAILED -> {
                    dispatch(DownloadAction.DownloadFileFailed(downloadId))
                    updateWalletItem(item, null, PurchaseState.Downloadable.value)
                }
            }
        }
    }

    /**
     * Follows the download of the wallet item held in [walletItem] into [progress] (0 to 100), as
     * [download] reports it; the file of [article] is unpacked when it is an archive.
     */
    fun trackProgress(
        context: Context,
        article: ArticleModel?,
        walletItem: MutableState<WalletItem?>,
        progress: MutableState<Int>,
    ) {
        val item = walletItem.value
        download(context, item, item?.downloadId, buildDownloadFilePath(article), article?.contentType) {
            progress.value = it
        }
    }

    /**
     * Does nothing for a null item. Otherwise it writes a copy with the new id and status through
     * the store from AppGraph.createCachedStore. The flow is cold, so the empty collect is what
     * runs the update, and errors go to handleUserPermissionException.
     */
    fun updateWalletItem(item: WalletItem?, downloadId: Long?, status: String) {
        if (item != null) {
            viewModelScope.launch {
                AppGraph.createCachedStore(
                    ConnectorHolder.connector.application,
                    ConnectorHolder.connector.viewConfiguration,
                    ConnectorHolder.connector.apiService,
                )
                    .updateUserWalletItem(item.copy(downloadId = downloadId, status = status))
                    .catch { exception ->
                        handleUserPermissionException(exception) { }
                    }
                    .collect { }
            }
        }
    }

    /**
     * These are the states passed by DownloadHelper.pollProgress. The UI state class is imported
     * as DownloadViewState, so DownloadState in this file means this enum.
     */
    enum class DownloadState {
        RUNNING,
        PAUSED,
        COMPLETED,
        FAILED
    }
}
