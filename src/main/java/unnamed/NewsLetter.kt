/*
 * Holds one nullable enabled flag, null by default, nested in RemoteConfiguration.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class NewsLetter(
    var enabled: Boolean? = null
)
