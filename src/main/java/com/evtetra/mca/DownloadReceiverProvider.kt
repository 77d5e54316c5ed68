/*
 * Each call constructs and returns a new DownloadReceivers instance.
 */
package com.evtetra.mca

import com.evtetra.mca.receivers.DownloadReceivers

internal object DownloadReceiverProvider : () -> DownloadReceivers {
    override fun invoke(): DownloadReceivers {
        return DownloadReceivers()
    }
}
