/*
 * Serves as the cleanup result of a Compose DisposableEffect: disposing unregisters the download
 * receiver, and reading the Lazy creates it if it was never created.
 */
package app.download2

import com.evtetra.mca.MainActivity
import com.evtetra.mca.receivers.DownloadReceivers
import androidx.compose.runtime.DisposableEffectResult

class DownloadReceiverDisposer(
    private val activity: MainActivity,
    private val receiver: Lazy<DownloadReceivers>
) : DisposableEffectResult {
    override fun dispose() {
        activity.unregisterReceiver(receiver.value)
    }
}
