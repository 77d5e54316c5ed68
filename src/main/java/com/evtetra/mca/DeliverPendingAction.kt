/*
 * Runs the activity's stored deep link once, then always clears it.
 */
package com.evtetra.mca

internal suspend fun deliverPendingAction(activity: MainActivity) {
    val pending = activity.deepLink
    if (pending != null) {
        activity.mainExecutor(pending)
    }
    activity.deepLink = null
}
