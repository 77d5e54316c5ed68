/*
 * Compose disposable-effect body that registers the download receiver for download-complete
 * broadcasts on the activity. It returns a disposer built from the same activity and lazy
 * receiver.
 */
package com.evtetra.mca

import android.content.IntentFilter
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.content.ContextCompat
import com.evtetra.mca.receivers.DownloadReceivers
import app.download2.DownloadReceiverDisposer

class DownloadReceiverEffect(
    private val activity: MainActivity,
    private val receiver: Lazy<DownloadReceivers>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Reading receiver.value creates the receiver on first access and reuses that instance
        // afterwards, so registration and the disposer refer to one object.
        ContextCompat.registerReceiver(
            activity, receiver.value,
            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), ContextCompat.RECEIVER_EXPORTED
        )
        return DownloadReceiverDisposer(activity, receiver)
    }
}
