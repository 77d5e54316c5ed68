package settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Whether videos may start by themselves under the autoplay choice [autoPlayVideos] (see
 * DeviceSettings): never with a choice that names "never" or "off", only on Wi-Fi with one that
 * names "wifi", and always otherwise, also while nothing is chosen.
 */
fun isAutoplayEnabled(context: Context, autoPlayVideos: String?): Boolean {
    val choice = autoPlayVideos?.lowercase() ?: return true
    return when {
        "never" in choice || "off" in choice -> false
        "wifi" in choice || "wi-fi" in choice -> {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)
            val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        }
        else -> true
    }
}
