/*
 * Credit display options; textEnabled defaults to true when constructed without arguments.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Credit(
    var textEnabled: Boolean?=true
)
