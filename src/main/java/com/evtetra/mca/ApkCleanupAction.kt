/*
 * When invoked with a navigate flag, reports a new purchase state for the tagged download to the
 * store, then deletes that download's tag-named .apk file from the external files directory.
 */
package com.evtetra.mca

import java.io.File
import unnamed.TaggedTimestamp
import app.downloadmodel.PurchaseState
import app.store.PurchaseAction
import app.download2.MainViewModel

class ApkCleanupAction(
    private val dl: TaggedTimestamp,
    private val act: MainActivity,
    private val store: MainViewModel
): Function1<Boolean, Unit> {
    override fun invoke(navigate: Boolean) {
        // A null timestamp skips the dispatch, but the file is still deleted. True maps to
        // Playable and false to Downloadable.
        dl.timestamp?.let { ts ->
            store.dispatch(
                PurchaseAction.DownloadingStatusChanged(
                    ts,
                    if (navigate) PurchaseState.Playable else PurchaseState.Downloadable
                )
            )
        }

        // delete the downloaded apk from the app's external files directory
        val file = File(act.getExternalFilesDir(null)?.absolutePath.toString(), "/${dl.tag}.apk")
        if (file.exists()) {
            if (file.delete()) {
                println("file Deleted :" + file.path)
            } else {
                println("file not Deleted :" + file.path)
            }
        }
    }
}
