package app.download2

import com.evtetra.mca.MainActivity
import com.evtetra.mca.receivers.DownloadReceivers
import j0.t0_2

class DownloadReceiverDisposer(
    private val activity: MainActivity,
    private val receiver: Lazy<DownloadReceivers>
) : t0_2 {
    override fun c() {
        // Reading receiver.value creates the receiver if the Lazy was never initialized.
        activity.unregisterReceiver(receiver.value)
    }
}
