package com.evtetra.mca.receivers

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives DOWNLOAD_COMPLETE and asks the DownloadManager how the download ended: a successful one
 * goes to [completeHandler], any other to [errorHandler], each with the download id (null when the
 * broadcast carries none).
 */
class DownloadReceivers : BroadcastReceiver() {
    var completeHandler: (Long?) -> Unit = {}
    var errorHandler: (Long?) -> Unit = {}

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L).takeIf { it != -1L }
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val status = id?.let {
            manager.query(DownloadManager.Query().setFilterById(it))?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) else null
            }
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) completeHandler(id) else errorHandler(id)
    }
}
