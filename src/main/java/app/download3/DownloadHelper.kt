/*
 * Queues files with the Android DownloadManager and then watches their progress. enqueueDownload
 * picks a destination from the extension that resolveFileType derives from the URL. It enqueues a
 * request with a hidden notification, allowed on mobile or Wi-Fi, and hands the new id to the
 * caller's updater as RUNNING. pollProgress takes that id and re-reads the DownloadManager row on
 * the main thread every 500 ms. It turns the row's status and byte counts into DownloadViewModel
 * states and a percentage until the download succeeds, fails or disappears. Both paths share the
 * one DownloadManager fetched at construction.
 */
package app.download3

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import app.download2.getDownloadDirectoryName
import content.models.ContentType

class DownloadHelper(val context:Context) {
    lateinit var downloadManager:DownloadManager
    enum class FileType (val value: String) {
        MP3_AUDIO("mp3"),
        MP4_VIDEO("mp4"),
        ZIP_FILE("zip"),
        APK_FILE("apk")
    }

    init{
        downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * The destination follows the extension: mp3 goes to a public Music or download directory, and
     * mp4 goes to public Movies. Anything else, including zip, apk or an empty extension, goes
     * into this app's external files directory.
     */
    fun enqueueDownload(url:String, fileName:String, contentType:String, updater: DownloadingStateUpdater) {
        var fileDownloadId: Long = 0
        val extension = resolveFileType(url)

        // A null extension enqueues nothing and never calls updater; resolveFileType's own
        // fallback is an empty string, which reaches the final branch.
        if (extension != null) {
            if (extension == FileType.MP3_AUDIO.value) {
                val musicDestinationDir =if (contentType == ContentType.AudiobookChapter.value) getDownloadDirectoryName() else Environment.DIRECTORY_MUSIC

                val audioDownloadRequest = DownloadManager.Request(Uri.parse(url))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                    .setDestinationInExternalPublicDir(musicDestinationDir, fileName) // Saves audio to the Music folder, audiobook chapters to the download directory
                fileDownloadId = downloadManager.enqueue(audioDownloadRequest)
            }
            else if (extension == FileType.MP4_VIDEO.value) {
                val musicDestinationDir = Environment.DIRECTORY_MOVIES
                val videoDownloadRequest = DownloadManager.Request(Uri.parse(url))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                   .setDestinationInExternalPublicDir(musicDestinationDir, fileName) // Saves video to Movies folder
                fileDownloadId = downloadManager.enqueue(videoDownloadRequest)
            }
            else {
                val downloadRequest = DownloadManager.Request(Uri.parse(url))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                    .setDestinationInExternalFilesDir(context, null , fileName)

                fileDownloadId = downloadManager.enqueue(downloadRequest)
            }
            // RUNNING is reported as soon as the request is queued, before any bytes arrive;
            // pollProgress supplies all later states.
            updater.invoke(fileDownloadId, DownloadViewModel.DownloadState.RUNNING)
        }
    }

    // Polls the download every 500 ms and reports its state until it completes or fails
    fun pollProgress(downloadId: Long, onUpdate: (Long, DownloadViewModel.DownloadState, Int) -> Unit) {
        // Posting to the main looper means every onUpdate call runs on the main thread.
        val mainHandler = Handler(Looper.getMainLooper())

        val runnable = object : Runnable {
            override fun run() {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val c = downloadManager.query(query)

                // A fresh cursor is queried on each tick, and every branch below closes it before
                // rescheduling or stopping.
                if (c.moveToFirst()) {
                    val statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val reasonIndex = c.getColumnIndex(DownloadManager.COLUMN_REASON)
                    val reason = c.getInt(reasonIndex)

                    // If the status column is missing, the cursor is closed and polling stops
                    // without any update.
                    if (statusIndex != -1) {
                        val status = c.getInt(statusIndex)
                        var done = false

                        // PENDING is reported as RUNNING at 0%; any status not listed leaves done
                        // false, so polling continues.
                        when (status) {
                            DownloadManager.STATUS_PENDING -> {
                                onUpdate(downloadId, DownloadViewModel.DownloadState.RUNNING, 0)
                            }
                            DownloadManager.STATUS_RUNNING -> {
                                val progress = getProgressPercent(c)
                                onUpdate(downloadId, DownloadViewModel.DownloadState.RUNNING, progress)
                            }
                            DownloadManager.STATUS_PAUSED -> {
                                val progress = getProgressPercent(c)
                                onUpdate(downloadId, DownloadViewModel.DownloadState.PAUSED, progress)
                            }
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                onUpdate(downloadId, DownloadViewModel.DownloadState.COMPLETED, 100)
                                done = true
                            }
                            DownloadManager.STATUS_FAILED -> {
                                onUpdate(downloadId, DownloadViewModel.DownloadState.FAILED, 0)
                                done = true
                            }
                        }

                        c.close()
                        // Only non-terminal states post the same runnable again; SUCCESSFUL and
                        // FAILED post nothing further.
                        if (!done) {
                            mainHandler.postDelayed(this, 500)
                        } else {
                            mainHandler.removeCallbacks(this)
                        }
                    } else {
                        c.close()
                    }
                } else {
                    // When no download with this id exists, the callback gets FAILED and polling
                    // ends.
                    c.close()
                    onUpdate(downloadId, DownloadViewModel.DownloadState.FAILED, 0)
                }
            }
        }

        // A zero delay runs the first check on a later main-loop pass instead of synchronously
        // inside the caller.
        mainHandler.postDelayed(runnable, 0)
    }


    companion object {
        /**
         * The bytes are multiplied before dividing, in Long arithmetic: 2,500,000 of 10,000,000
         * bytes gives 250,000,000 / 10,000,000 = 25. An unknown total of -1 or 0 yields 0.
         */
        private fun getProgressPercent(cursor: Cursor): Int {
            val totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val bytesSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            return if (totalBytes > 0) {
                (bytesSoFar * 100 / totalBytes).toInt()
            } else {
                0
            }
        }

        fun resolveFileType(url: String?): String? =
            when{
                URLUtil.isValidUrl(url) -> MimeTypeMap.getFileExtensionFromUrl(url)
                (url!=null && url.endsWith(".zip") ) -> FileType.ZIP_FILE.value
                (url!=null && url.endsWith(".mp3") )  -> FileType.MP3_AUDIO.value
                (url!=null && url.endsWith(".mp4") ) -> FileType.MP4_VIDEO.value
                (url!=null && url.endsWith(".apk") ) -> FileType.APK_FILE.value
                else -> ""
            }
    }
}
