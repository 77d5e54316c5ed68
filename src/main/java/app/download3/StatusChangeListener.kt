/*
 * Adapts a three-argument download status callback to SelectedIndexUpdater, forwarding only the
 * progress value and ignoring downloadId and status.
 */
package app.download3

import gamedetails.SelectedIndexUpdater

internal class StatusChangeListener(
    private val onStatus: SelectedIndexUpdater
) : Function3<Long, DownloadViewModel.DownloadState, Int, Unit> {
    override fun invoke(downloadId: Long, _status: DownloadViewModel.DownloadState, progress: Int) {
        onStatus.invoke(progress)
    }
}
