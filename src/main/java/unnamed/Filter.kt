package unnamed

import androidx.annotation.Keep

/**
 * Filter options; isAgeEnabled is nullable and defaults to null.
 */
@Keep
data class Filter(var isAgeEnabled:Boolean?=null)
